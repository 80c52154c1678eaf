/*
 * Keeps the included toolbar and the progress bar in step with LiveData exposed by
 * FreepassWebViewModel, using a long bitmask mDirtyFlags to record what changed. setViewModel sets
 * 0x20, invalidateAll sets 0x40, and onFieldChange sets one bit per observed LiveData: 0x2 icon,
 * 0x4 attend-hidden, 0x8 title, 0x10 loading. executeBindings takes and clears the mask under the
 * lock. It then re-reads and re-registers only the groups whose bits are set, and pushes the
 * values into the toolbar and the progress bar. The constructor ends with invalidateAll, so the
 * first pass binds every value.
 */
package com.talnoria.mobile_player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talnoria.mobile_player.R;

public class ActivityFreePassLectureDetailBindingImpl extends ActivityFreePassLectureDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: slot 0, the root, includes the toolbar layout under tag "toolbar", and that
        // binding is placed at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {2},
            new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // The WebView is found by its android id and put in slot 3; slots 0 and 1 come from the
        // views' binding tags, which is why the constructor clears those tags afterwards.
        sViewsWithIds.put(R.id.wvFreepassLectureDetail, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityFreePassLectureDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array so that index 0 is the root LinearLayout, 1 the progress
        // bar, 2 the toolbar binding and 3 the WebView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityFreePassLectureDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of local observable fields, matching ids 0 to 4 used by onFieldChange
        // and updateLiveDataRegistration.
        super(bindingComponent, root, 5
            , (com.talnoria.mobile_player.databinding.ToolbarBinding) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (android.webkit.WebView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pbLoading.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x40 alone is enough, because every group mask (0x62, 0x64, 0x68,
                // 0x70) includes 0x40, so all four values are re-read.
                mDirtyFlags = 0x40L;
        }
        // The toolbar is invalidated too, because its bindings are executed from this binding's
        // executeBindings.
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true if this binding or the included toolbar still has changes that have not
        // been applied.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other variable id, so callers can tell the variable is not part of
        // this layout; a value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        // 8 is the id of the viewModel variable
        if (8 == variableId) {
            setViewModel((com.talnoria.mobile_player.viewmodel.FreepassWebViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.talnoria.mobile_player.viewmodel.FreepassWebViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in every group mask, so a new view model causes all four LiveData to be
            // fetched again and their observers to move to the new instances.
            mDirtyFlags |= 0x20L;
        }
        // Notifies anything observing this binding that property 8 has changed.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets the toolbar binding observe LiveData with the same
        // lifecycle; without an owner, LiveData changes are not observed.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the first argument given to updateLiveDataRegistration: 1 icon, 2
        // attend-hidden, 3 title, 4 loading, and 0 for the toolbar.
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
                return onChangeViewModelLiveIsLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.talnoria.mobile_player.databinding.ToolbarBinding IncludeToolbar, int fieldId) {
        // Only fieldId 0, the all-properties id, marks the toolbar dirty; any other property id
        // returns false and requests no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveNavigationIconID(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLiveNavigationIconID, int fieldId) {
        // Returning true makes the base class schedule a rebind. If only the icon changed,
        // dirtyFlags is 0x2: the 0x62 mask matches, and 0x64, 0x68 and 0x70 do not, so only the
        // icon is re-read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveIsAttendButtonHidden(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLiveIsAttendButtonHidden, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLiveTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveIsLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLiveIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the same lock means a change that arrives during binding
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelLiveNavigationIconIDGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLiveIsLoadingGetValue = false;
        java.lang.Boolean viewModelLiveIsLoadingGetValue = null;
        java.lang.Boolean viewModelLiveIsAttendButtonHiddenGetValue = null;
        int viewModelLiveIsLoadingViewVISIBLEViewGONE = 0;
        com.talnoria.mobile_player.viewmodel.FreepassWebViewModel viewModel = mViewModel;
        java.lang.String viewModelLiveTitleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLiveNavigationIconID = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLiveIsAttendButtonHidden = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLiveTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLiveIsLoading = null;

        // 0x7e is the union of the four group masks, so this outer test skips all reads when only
        // 0x1 is set.
        if ((dirtyFlags & 0x7eL) != 0) {


            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.liveNavigationIconID
                        viewModelLiveNavigationIconID = viewModel.getLiveNavigationIconID();
                    }
                    // Re-registering swaps the observer to the view model's current LiveData; a
                    // null value removes the observer for slot 1.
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
                        // read viewModel.liveIsLoading
                        viewModelLiveIsLoading = viewModel.getLiveIsLoading();
                    }
                    updateLiveDataRegistration(4, viewModelLiveIsLoading);


                    if (viewModelLiveIsLoading != null) {
                        // read viewModel.liveIsLoading.getValue()
                        viewModelLiveIsLoadingGetValue = viewModelLiveIsLoading.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveIsLoading.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLiveIsLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveIsLoadingGetValue);
            // safeUnbox turns a null value into false, so a missing view model or an unset
            // LiveData hides the bar. Example: value null gives false, which sets 0x80 and yields
            // View.GONE, while true sets 0x100 and yields View.VISIBLE.
            if((dirtyFlags & 0x70L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelLiveIsLoadingGetValue) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveIsLoading.getValue()) ? View.VISIBLE : View.GONE
                    viewModelLiveIsLoadingViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelLiveIsLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Runs for 0x8, 0x20 or 0x40; when the view model is null, the title is set to null.
            this.includeToolbar.setTitle(viewModelLiveTitleGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.includeToolbar.setNavigationIconID(viewModelLiveNavigationIconIDGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.includeToolbar.setIsAttendButtonHidden(viewModelLiveIsAttendButtonHiddenGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.pbLoading.setVisibility(viewModelLiveIsLoadingViewVISIBLEViewGONE);
        }
        // Runs the toolbar's pending bindings now, after the setters above, so its values are
        // applied in the same pass.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
