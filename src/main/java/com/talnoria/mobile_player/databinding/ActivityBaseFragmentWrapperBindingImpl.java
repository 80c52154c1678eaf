/*
 * Keeps the toolbar included by the fragment-wrapper layout in step with four LiveData values
 * taken from the view model: title, navigation icon and two button-hidden flags. Changes are
 * recorded as bits in mDirtyFlags by setViewModel, invalidateAll and the per-LiveData change
 * callbacks, each followed by a rebind request. executeBindings later takes and clears those bits
 * and re-reads only the values whose bits are set. For those values it re-registers the matching
 * LiveData observers, pushes the results into the toolbar binding and then runs the toolbar's own
 * pending bindings.
 */
package com.talnoria.mobile_player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityBaseFragmentWrapperBindingImpl extends ActivityBaseFragmentWrapperBinding {

    /**
     * Maps the root view (slot 0) to one included layout, the toolbar, whose binding is stored in
     * slot 1 of the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id rather than by binding tag; flContent lands in slot 2, giving three slots
     * in all.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {com.talnoria.mobile_player.R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.talnoria.mobile_player.R.id.flContent, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityBaseFragmentWrapperBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a three-element array: root layout,
        // toolbar binding and content frame.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityBaseFragmentWrapperBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable local fields: the toolbar binding (0) and the four view-model LiveData
        // objects (1 to 4), matching the cases in onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.FrameLayout) bindings[2]
            , (com.talnoria.mobile_player.databinding.ToolbarBinding) bindings[1]
            );
        // Registers the included toolbar as a child binding so that its changes reach this binding
        // through local field 0.
        setContainedBinding(this.includeToolbar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Once mapped, the root's tag is cleared, and setRootTag ties the root view to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 6, which every mask in executeBindings includes, so the next pass
                // reloads all four values; the toolbar is invalidated too so it redraws fully.
                mDirtyFlags = 0x40L;
        }
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also counts the included toolbar's pending work, since executeBindings drives it.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the variable id this class handles as the view model, the same id it sends in
        // notifyPropertyChanged; any other id returns false and changes nothing.
        if (9 == variableId) {
            setViewModel((com.talnoria.mobile_player.viewmodel.BaseFragmentWrapperViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.talnoria.mobile_player.viewmodel.BaseFragmentWrapperViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 5 appears in all four masks in executeBindings, so replacing the model re-reads
            // and re-registers every LiveData from the new one.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the toolbar's own LiveData observers use the same lifecycle as this
        // binding's.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration or set for the contained
        // binding; it selects which dirty bit to set.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((com.talnoria.mobile_player.databinding.ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelLiveNavigationIconID((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelLiveIsAttendButtonHidden((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelLiveTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelLiveIsNotiButtonHidden((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.talnoria.mobile_player.databinding.ToolbarBinding IncludeToolbar, int fieldId) {
        // Only a change with field id 0 (the whole object) is recorded; other field ids return
        // false and mark nothing dirty.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModelLiveNavigationIconID(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLiveNavigationIconID, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeViewModelLiveIsAttendButtonHidden(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLiveIsAttendButtonHidden, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeViewModelLiveTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLiveTitle, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onChangeViewModelLiveIsNotiButtonHidden(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLiveIsNotiButtonHidden, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x10L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so a change arriving mid-pass
            // sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLiveTitleGetValue = null;
        com.talnoria.mobile_player.viewmodel.BaseFragmentWrapperViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLiveNavigationIconID = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLiveIsAttendButtonHidden = null;
        java.lang.Integer viewModelLiveNavigationIconIDGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLiveTitle = null;
        java.lang.Boolean viewModelLiveIsNotiButtonHiddenGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLiveIsNotiButtonHidden = null;
        java.lang.Boolean viewModelLiveIsAttendButtonHiddenGetValue = null;

        // 0x7e covers flags 1 to 6; a pass triggered only by flag 0, a change in the toolbar
        // itself, skips all view-model reads.
        if ((dirtyFlags & 0x7eL) != 0) {


            // 0x62 is flag 1, flag 5 or flag 6: re-read the icon if its LiveData changed, the
            // model was replaced or everything was invalidated; e.g. a title change sets only 0x8
            // and skips this block.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.liveNavigationIconID
                        viewModelLiveNavigationIconID = viewModel.getLiveNavigationIconID();
                    }
                    // With a null model this registers null, dropping any observer on the previous
                    // model's LiveData, and the icon value stays null.
                    updateLiveDataRegistration(1, viewModelLiveNavigationIconID);


                    if (viewModelLiveNavigationIconID != null) {
                        // read viewModel.liveNavigationIconID.getValue()
                        viewModelLiveNavigationIconIDGetValue = viewModelLiveNavigationIconID.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.liveIsAttendButtonHidden
                        viewModelLiveIsAttendButtonHidden = viewModel.getLiveIsAttendButtonHidden();
                    }
                    updateLiveDataRegistration(2, viewModelLiveIsAttendButtonHidden);


                    if (viewModelLiveIsAttendButtonHidden != null) {
                        // read viewModel.liveIsAttendButtonHidden.getValue()
                        viewModelLiveIsAttendButtonHiddenGetValue = viewModelLiveIsAttendButtonHidden.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.liveTitle
                        viewModelLiveTitle = viewModel.getLiveTitle();
                    }
                    updateLiveDataRegistration(3, viewModelLiveTitle);


                    if (viewModelLiveTitle != null) {
                        // read viewModel.liveTitle.getValue()
                        viewModelLiveTitleGetValue = viewModelLiveTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.liveIsNotiButtonHidden
                        viewModelLiveIsNotiButtonHidden = viewModel.getLiveIsNotiButtonHidden();
                    }
                    updateLiveDataRegistration(4, viewModelLiveIsNotiButtonHidden);


                    if (viewModelLiveIsNotiButtonHidden != null) {
                        // read viewModel.liveIsNotiButtonHidden.getValue()
                        viewModelLiveIsNotiButtonHiddenGetValue = viewModelLiveIsNotiButtonHidden.getValue();
                    }
            }
        }
        // The setters run under the same masks as the reads, so a toolbar property is only
        // overwritten when its value was recomputed in this pass.
        if ((dirtyFlags & 0x68L) != 0) {

            this.includeToolbar.setTitle(viewModelLiveTitleGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.includeToolbar.setNavigationIconID(viewModelLiveNavigationIconIDGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.includeToolbar.setIsAttendButtonHidden(viewModelLiveIsAttendButtonHiddenGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.includeToolbar.setIsNotiButtonHidden(viewModelLiveIsNotiButtonHiddenGetValue);
        }
        // Runs the toolbar's pending bindings now, so the values just set appear in this frame
        // instead of waiting for another rebind.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeToolbar
        flag 1 (0x2L): viewModel.liveNavigationIconID
        flag 2 (0x4L): viewModel.liveIsAttendButtonHidden
        flag 3 (0x8L): viewModel.liveTitle
        flag 4 (0x10L): viewModel.liveIsNotiButtonHidden
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
