/*
 * Binds a FreepassWebViewModel to a screen that holds an included toolbar, a loading ProgressBar
 * and a WebView. Setting the view model, or a change in one of its five observed LiveData values,
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those
 * bits under the lock and rereads only the values whose bit groups are set. It pushes the title,
 * navigation icon and button-hidden flags into the toolbar binding and shows or hides the progress
 * bar. The toolbar is a contained binding, so its own changes and pending work join this binding's
 * passes.
 */
package com.talnoria.mobile_player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talnoria.mobile_player.R;

public class ActivityGeneralWebBindingImpl extends ActivityGeneralWebBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are four binding slots: 0 is the root layout, 1 the progress bar, 2 the included
        // toolbar and 3 the web view, matching the casts in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include named toolbar sits inside slot 0, and its binding is stored in slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {2},
            new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // The web view is found by its id and placed in slot 3; no bound values are ever written
        // to it.
        sViewsWithIds.put(R.id.wvFreepassLectureDetail, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityGeneralWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the filled slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityGeneralWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the count of observable local fields, ids 0 to 5, which are exactly the cases
        // handled by onFieldChange.
        super(bindingComponent, root, 6
            , (com.talnoria.mobile_player.databinding.ToolbarBinding) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (android.webkit.WebView) bindings[3]
            );
        // Registers the toolbar binding as local field 0, so its changes arrive at
        // onChangeIncludeToolbar.
        setContainedBinding(this.includeToolbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag left on the view for mapping, as is done for the progress bar below.
        this.mboundView0.setTag(null);
        this.pbLoading.setTag(null);
        setRootTag(root);
        // Starts with every binding dirty, so the first executeBindings pushes all values,
        // including the nulls of a view model that is not yet set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Flag 7 lies inside every per-value mask (0xc2,
                // 0xc4, 0xc8, 0xd0, 0xe0), so this one bit alone forces all five values to be
                // reread and applied. It also replaces the all-ones start value.
                mDirtyFlags = 0x80L;
        }
        // The include keeps its own dirty state, so it must be invalidated separately.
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
        // A pending change inside the toolbar also counts, because executeBindings flushes it
        // through executeBindingsOn.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 9 returns false, so the caller can tell the variable is not part of
        // this layout.
        boolean variableSet = true;
        // 9 is the id of the viewModel variable
        if (9 == variableId) {
            setViewModel((com.talnoria.mobile_player.viewmodel.FreepassWebViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.talnoria.mobile_player.viewmodel.FreepassWebViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 6 lies in every per-value mask, so a new view model, or null, makes all five
            // LiveData values be reread and re-registered.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(9);
        // Schedules executeBindings rather than running it inline.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included toolbar observes its LiveData under the same lifecycle.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number: 0 comes from setContainedBinding, and 1 to 5 come from
        // the updateLiveDataRegistration calls in executeBindings. Returning true reports a change
        // that needs a rebind; unknown ids report none.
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
            case 5 :
                return onChangeViewModelLiveIsNotiButtonHidden((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means the whole observed object changed
    private boolean onChangeIncludeToolbar(com.talnoria.mobile_player.databinding.ToolbarBinding IncludeToolbar, int fieldId) {
        // Sets flag 0 only. No per-value mask contains 0x1, so a toolbar change alone skips every
        // view model read and only flushes the include. A nonzero fieldId returns false and leaves
        // the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveNavigationIconID(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLiveNavigationIconID, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 1 selects the navigation icon group, mask 0xc2.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveIsAttendButtonHidden(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLiveIsAttendButtonHidden, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 2 selects the attend-button group, mask 0xc4.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLiveTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 3 selects the title group, mask 0xc8.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveIsLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLiveIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 4 selects the loading group, mask 0xd0.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveIsNotiButtonHidden(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLiveIsNotiButtonHidden, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 5 selects the notification-button group, mask 0xe0.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step. A change that arrives while values
            // are being applied sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null, false or 0. With a null view model, the setters below
        // therefore receive null and the progress bar becomes GONE.
        java.lang.Integer viewModelLiveNavigationIconIDGetValue = null;
        com.talnoria.mobile_player.viewmodel.FreepassWebViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLiveNavigationIconID = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLiveIsAttendButtonHidden = null;
        java.lang.Boolean viewModelLiveIsAttendButtonHiddenGetValue = null;
        java.lang.String viewModelLiveTitleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLiveTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLiveIsLoading = null;
        boolean viewModelLiveIsLoadingGetValue = false;
        int pbLoadingVisible = 0;
        java.lang.Boolean viewModelLiveIsNotiButtonHiddenGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLiveIsNotiButtonHidden = null;

        // 0xfe is every flag except the toolbar bit, so the read phase is skipped when only the
        // include changed.
        if ((dirtyFlags & 0xfeL) != 0) {


            // Example: a title change sets 0x8. 0x8 & 0xc2 is 0, so this block is skipped, while
            // 0x8 & 0xc8 is nonzero, so only the title group runs.
            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                    // read viewModel.liveNavigationIconID
                    viewModelLiveNavigationIconID = viewModel.getLiveNavigationIconID();
                }
                // Moves observation of slot 1 to the current LiveData, or drops it when that is
                // null. A replaced view model's old LiveData then no longer triggers rebinds; the
                // other four groups do the same for slots 2 to 5.
                updateLiveDataRegistration(1, viewModelLiveNavigationIconID);


                if (viewModelLiveNavigationIconID != null) {
                    // read viewModel.liveNavigationIconID.getValue()
                    viewModelLiveNavigationIconIDGetValue = viewModelLiveNavigationIconID.getValue();
                }
            }

            if ((dirtyFlags & 0xc4L) != 0) {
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

            if ((dirtyFlags & 0xc8L) != 0) {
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

            if ((dirtyFlags & 0xd0L) != 0) {
                            if (viewModel != null) {
                                // read viewModel.liveIsLoading
                                viewModelLiveIsLoading = viewModel.getLiveIsLoading();
                            }
                            updateLiveDataRegistration(4, viewModelLiveIsLoading);


                            if (viewModelLiveIsLoading != null) {
                                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveIsLoading.getValue())
                                viewModelLiveIsLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLiveIsLoading.getValue());
                            }
                            if((dirtyFlags & 0xd0L) != 0) {
                                if(viewModelLiveIsLoadingGetValue) {
                                        dirtyFlags |= 0x200L;
                                }
                                else {
                                        dirtyFlags |= 0x100L;
                                }
                            }


                            // true gives VISIBLE, and false or null gives GONE, so the bar takes
                            // no layout space while hidden.
                            pbLoadingVisible = ((viewModelLiveIsLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }


            if ((dirtyFlags & 0xe0L) != 0) {
                            if (viewModel != null) {
                                // read viewModel.liveIsNotiButtonHidden
                                viewModelLiveIsNotiButtonHidden = viewModel.getLiveIsNotiButtonHidden();
                            }
                            updateLiveDataRegistration(5, viewModelLiveIsNotiButtonHidden);


                            if (viewModelLiveIsNotiButtonHidden != null) {
                                // read viewModel.liveIsNotiButtonHidden.getValue()
                                viewModelLiveIsNotiButtonHiddenGetValue = viewModelLiveIsNotiButtonHidden.getValue();
                            }
                }
        }
        // The apply phase reuses the read masks, and each mask lies within 0xfe. Each setter
        // therefore runs only when its value was just read in this pass.
        if ((dirtyFlags & 0xc8L) != 0) {

            // The title is passed as read, and may be null when the view model or its LiveData is
            // missing.
            this.includeToolbar.setTitle(viewModelLiveTitleGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.includeToolbar.setNavigationIconID(viewModelLiveNavigationIconIDGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.includeToolbar.setIsAttendButtonHidden(viewModelLiveIsAttendButtonHiddenGetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.includeToolbar.setIsNotiButtonHidden(viewModelLiveIsNotiButtonHiddenGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            this.pbLoading.setVisibility(pbLoadingVisible);
        }
        // Runs the include's pending bindings now, so the values just set on it reach its views in
        // this same pass.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeToolbar
        flag 1 (0x2L): viewModel.liveNavigationIconID
        flag 2 (0x4L): viewModel.liveIsAttendButtonHidden
        flag 3 (0x8L): viewModel.liveTitle
        flag 4 (0x10L): viewModel.liveIsLoading
        flag 5 (0x20L): viewModel.liveIsNotiButtonHidden
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
