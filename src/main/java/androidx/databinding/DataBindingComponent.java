package androidx.databinding;

/**
 * The app's binding component. All binding adapters of this app are static functions, so the
 * component declares no methods.
 */
public interface DataBindingComponent {
}
