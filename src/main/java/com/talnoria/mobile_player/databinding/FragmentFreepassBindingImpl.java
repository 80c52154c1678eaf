/*
 * Shows the freepass fragment's progress bar only while the view model's liveIsLoading LiveData
 * holds true, and hides it otherwise. Changes are recorded as bits in mDirtyFlags: 0x1 when the
 * LiveData's value changes, 0x2 when a new view model is set, and 0x4 for a full refresh.
 * setViewModel, the LiveData observer and invalidateAll set these bits and request a rebind.
 * executeBindings then takes and clears the bits under the lock, re-registers the observer on the
 * current LiveData and applies VISIBLE or GONE. The lock on this guards every read and write of
 * the flags.
 */
package com.talnoria.mobile_player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.viewmodel.FreepassFragmentViewModel;

public class FragmentFreepassBindingImpl extends FragmentFreepassBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the WebView's id to slot 2 of the array that mapBindings fills; the constructor reads
     * slot 0 as the root RelativeLayout and slot 1 as the progress bar.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wvFreepass, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentFreepassBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array, covering slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentFreepassBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one local field, id 0, which is the liveIsLoading LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[1]
            , (android.webkit.WebView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pbLoading.setTag(null);
        // Stores this binding on the root view, so the binding can later be found from that view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets the progress bar's visibility
        // even before a view model exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the flags instead of adding a bit: any earlier bits are dropped, and 0x4
                // alone is enough to pass the 0x7 check in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x4 left by invalidateAll, means a rebind is still
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the generated id of the viewModel variable
        if (9 == variableId) {
            setViewModel((FreepassFragmentViewModel) variable);
        }
        else {
            // Unknown variable ids are left unset and reported with false, so a caller setting by
            // id can tell that this layout ignores that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FreepassFragmentViewModel ViewModel) {
        // The field is written before the flag and before the rebind request, so the next
        // executeBindings reads the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of the bindable viewModel property, id 9.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the liveIsLoading LiveData, is observed; changes reported for any
        // other local field do nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiveIsLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLiveIsLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLiveIsLoading, int fieldId) {
        // Only field id 0 marks the loading state dirty (0x1); other field ids return false and
        // cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared together under the lock, so a change that arrives
        // during this pass sets new bits and gets its own rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLiveIsLoading = null;
        int viewModelLiveIsLoadingViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelLiveIsLoadingGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLiveIsLoadingGetValue = false;
        com.talnoria.mobile_player.viewmodel.FreepassFragmentViewModel viewModel = mViewModel;

        // 0x7 covers bits 0x1, 0x2 and 0x4. For example, after setViewModel alone the flags are
        // 0x2, and 0x2 & 0x7 = 0x2, which is not zero, so the visibility is computed again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.liveIsLoading
                    viewModelLiveIsLoading = viewModel.getLiveIsLoading();
                }
                // Registration is refreshed on every pass so that, after a view model is replaced,
                // the old LiveData is no longer observed; passing null when there is no view model
                // removes the observer.
                updateLiveDataRegistration(0, viewModelLiveIsLoading);


                if (viewModelLiveIsLoading != null) {
                    // read viewModel.liveIsLoading.getValue()
                    viewModelLiveIsLoadingGetValue = viewModelLiveIsLoading.getValue();
                }


                // read androidxDatabinding_ViewDataBinding_safeUnbox(viewModel.liveIsLoading.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelLiveIsLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveIsLoadingGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelLiveIsLoadingGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read androidxDatabinding_ViewDataBinding_safeUnbox(viewModel.liveIsLoading.getValue()) ? View.VISIBLE : View.GONE
                viewModelLiveIsLoadingViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelLiveIsLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // setVisibility is called only when one of the three tracked bits was set, so a rebind
        // with no tracked change leaves the progress bar untouched.
        if ((dirtyFlags & 0x7L) != 0) {

            this.pbLoading.setVisibility(viewModelLiveIsLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.liveIsLoading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveIsLoading.getValue()) ? View.VISIBLE : View.GONE
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveIsLoading.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
