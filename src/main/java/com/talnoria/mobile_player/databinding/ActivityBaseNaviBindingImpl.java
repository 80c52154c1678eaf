/*
 * Binds a navigation screen layout to a BaseNaviViewModel. The view model's LiveData drive four
 * things: the included toolbar's title, navigation icon and two button visibilities; the content
 * frame's selected index; and four icon-plus-label navigation entries. The toolbar include and
 * each LiveData observer own one bit in mDirtyFlags. Setters and change callbacks set bits and
 * request a rebind. executeBindings takes and clears the bits under the instance lock, then
 * re-reads and pushes only the groups whose bits are set. Bit 0x80 (new view model) and bit 0x100
 * (invalidateAll) are in every group mask, so either one refreshes all groups.
 */
package com.talnoria.mobile_player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityBaseNaviBindingImpl extends ActivityBaseNaviBinding  {

    /**
     * Slot 0, the root, includes the toolbar layout, and that include's binding is placed in slot
     * 10 of the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view IDs to binding slots 11 to 17, so mapBindings can place views that carry an ID but
     * no bound expression.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 18 must equal the count passed to mapBindings, because both describe the same array
        // of slots 0 through 17.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {10},
            new int[] {com.talnoria.mobile_player.R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.talnoria.mobile_player.R.id.layoutDownloadFAB, 11);
        sViewsWithIds.put(com.talnoria.mobile_player.R.id.textview_fab, 12);
        sViewsWithIds.put(com.talnoria.mobile_player.R.id.layoutNavigation, 13);
        sViewsWithIds.put(com.talnoria.mobile_player.R.id.layoutNavi1, 14);
        sViewsWithIds.put(com.talnoria.mobile_player.R.id.layoutNavi2, 15);
        sViewsWithIds.put(com.talnoria.mobile_player.R.id.layoutNavi3, 16);
        sViewsWithIds.put(com.talnoria.mobile_player.R.id.layoutNavi4, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView2 to mboundView9 come in icon/label pairs, one pair for each navigation item 0 to
     * 3: 2/3, 4/5, 6/7 and 8/9.
     */
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * mapBindings walks the inflated tree once and fills an 18-slot array, which the private
     * constructor then unpacks by index.
     */
    public ActivityBaseNaviBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityBaseNaviBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of local observable slots, matching ids 0 to 6 in onFieldChange.
        // Each cast relies on the layout placing that view type at that slot; for example, slot 1
        // must hold a FrameLayout.
        super(bindingComponent, root, 7
            , (android.widget.FrameLayout) bindings[1]
            , (com.talnoria.mobile_player.databinding.ToolbarBinding) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[12]
            );
        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views.
        this.flContent.setTag(null);
        // Registers the toolbar as a child binding, so its invalidations arrive here as local
        // field 0 and set flag 0x1.
        setContainedBinding(this.includeToolbar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Ends construction by marking everything dirty, so the first pass binds from whatever
        // view model is set, including none.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x100 alone is enough: every group mask in
                // executeBindings contains it, for example 0x1a0 = 0x100 | 0x80 | 0x20.
                mDirtyFlags = 0x100L;
        }
        // The toolbar binding is invalidated on its own, since its state is applied by
        // executeBindingsOn at the end of executeBindings.
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if any local bit is set or the toolbar binding still has work of
        // its own.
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
        boolean variableSet = true;
        // Variable id 1 is the only id accepted. Any other id returns false and changes nothing. A
        // value of another type fails the cast with ClassCastException.
        if (1 == variableId) {
            setBaseNaviViewModel((com.talnoria.mobile_player.viewmodel.BaseNaviViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBaseNaviViewModel(@Nullable com.talnoria.mobile_player.viewmodel.BaseNaviViewModel BaseNaviViewModel) {
        // A new view model, or null, sets flag 0x80, which every group mask contains. The next
        // pass therefore fetches each LiveData from the new instance and swaps its observers
        // through updateLiveDataRegistration. A null view model leaves every local at its default.
        this.mBaseNaviViewModel = BaseNaviViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Announces property 1 to listeners before scheduling the rebind, so observers of this
        // binding see the new view model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarding the owner ties the toolbar binding's LiveData observers to the same lifecycle
        // as this binding's observers.
        super.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is 0 for the contained toolbar, or the slot 1 to 6 passed to
        // updateLiveDataRegistration. Returning true tells the base class that a rebind is needed,
        // and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((com.talnoria.mobile_player.databinding.ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeBaseNaviViewModelLiveNavigationIconID((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeBaseNaviViewModelLiveIsNotiButtonHidden((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeBaseNaviViewModelLiveIsAttendButtonHidden((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeBaseNaviViewModelLiveNaviItems((androidx.lifecycle.MutableLiveData<com.talnoria.mobile_player.model.NaviItem[]>) object, fieldId);
            case 5 :
                return onChangeBaseNaviViewModelLiveTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeBaseNaviViewModelLiveIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.talnoria.mobile_player.databinding.ToolbarBinding IncludeToolbar, int fieldId) {
        // Only a whole-object notification (BR._all) marks the toolbar dirty; any other field id
        // returns false and triggers no rebind here.
        if (fieldId == com.talnoria.mobile_player.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBaseNaviViewModelLiveNavigationIconID(androidx.lifecycle.MutableLiveData<java.lang.Integer> BaseNaviViewModelLiveNavigationIconID, int fieldId) {
        // The six LiveData handlers share this pattern, each setting its one bit on BR._all: 0x2
        // for the icon, 0x4 for the notification button, 0x8 for the attend button, 0x10 for the
        // items, 0x20 for the title and 0x40 for the index.
        if (fieldId == com.talnoria.mobile_player.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBaseNaviViewModelLiveIsNotiButtonHidden(androidx.lifecycle.MutableLiveData<java.lang.Boolean> BaseNaviViewModelLiveIsNotiButtonHidden, int fieldId) {
        if (fieldId == com.talnoria.mobile_player.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBaseNaviViewModelLiveIsAttendButtonHidden(androidx.lifecycle.MutableLiveData<java.lang.Boolean> BaseNaviViewModelLiveIsAttendButtonHidden, int fieldId) {
        if (fieldId == com.talnoria.mobile_player.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBaseNaviViewModelLiveNaviItems(androidx.lifecycle.MutableLiveData<com.talnoria.mobile_player.model.NaviItem[]> BaseNaviViewModelLiveNaviItems, int fieldId) {
        if (fieldId == com.talnoria.mobile_player.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBaseNaviViewModelLiveTitle(androidx.lifecycle.MutableLiveData<java.lang.String> BaseNaviViewModelLiveTitle, int fieldId) {
        if (fieldId == com.talnoria.mobile_player.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBaseNaviViewModelLiveIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> BaseNaviViewModelLiveIndex, int fieldId) {
        if (fieldId == com.talnoria.mobile_player.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears under the lock, so a change arriving during this pass sets fresh bits
        // and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null or 0 and keep those values when the view model, a LiveData or its
        // value is null, so the views are reset rather than left stale.
        java.lang.Boolean vmLiveIsNotiButtonHiddenValue = null;
        int vmLiveIndexValue = 0;
        java.lang.Boolean vmLiveIsAttendButtonHiddenValue = null;
        java.lang.Integer vmLiveNavigationIconIDValue = null;
        com.talnoria.mobile_player.viewmodel.BaseNaviViewModel vmBaseNaviViewModel = mBaseNaviViewModel;
        java.lang.String vmLiveTitleValue = null;
        int vmNaviItems0IconID = 0;
        java.lang.String vmNaviItems0Name = null;
        int vmNaviItems0NameColorID = 0;
        int vmNaviItems1IconID = 0;
        java.lang.String vmNaviItems1Name = null;
        int vmNaviItems1NameColorID = 0;
        int vmNaviItems2IconID = 0;
        java.lang.String vmNaviItems2Name = null;
        int vmNaviItems2NameColorID = 0;
        int vmNaviItems3IconID = 0;
        java.lang.String vmNaviItems3Name = null;
        int vmNaviItems3NameColorID = 0;

        // 0x1fe covers bits 1 to 8. When only bit 0 (the toolbar) is set, every view model read is
        // skipped and only executeBindingsOn runs.
        if ((dirtyFlags & 0x1feL) != 0) {

            // Each group mask is its own bit plus 0x80 and 0x100. For example, 0x182 = 0x100 +
            // 0x80 + 0x2, so a new icon value, a new view model or invalidateAll each refresh the
            // icon.
            if ((dirtyFlags & 0x182L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Integer> vmLiveNavigationIconID = null;

                if (vmBaseNaviViewModel != null) {
                    // read BaseNaviViewModel.liveNavigationIconID
                    vmLiveNavigationIconID = vmBaseNaviViewModel.getLiveNavigationIconID();
                }
                // Observes the current LiveData in slot 1 in place of any earlier one; passing
                // null drops the previous observer so a replaced view model stops driving this
                // view.
                updateLiveDataRegistration(1, vmLiveNavigationIconID);

                if (vmLiveNavigationIconID != null) {
                    // read BaseNaviViewModel.liveNavigationIconID.getValue()
                    vmLiveNavigationIconIDValue = vmLiveNavigationIconID.getValue();
                }
            }

            if ((dirtyFlags & 0x184L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmLiveIsNotiButtonHidden = null;

                if (vmBaseNaviViewModel != null) {
                    // read BaseNaviViewModel.liveIsNotiButtonHidden
                    vmLiveIsNotiButtonHidden = vmBaseNaviViewModel.getLiveIsNotiButtonHidden();
                }
                updateLiveDataRegistration(2, vmLiveIsNotiButtonHidden);

                if (vmLiveIsNotiButtonHidden != null) {
                    // read BaseNaviViewModel.liveIsNotiButtonHidden.getValue()
                    vmLiveIsNotiButtonHiddenValue = vmLiveIsNotiButtonHidden.getValue();
                }
            }

            if ((dirtyFlags & 0x188L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmLiveIsAttendButtonHidden = null;

                if (vmBaseNaviViewModel != null) {
                    // read BaseNaviViewModel.liveIsAttendButtonHidden
                    vmLiveIsAttendButtonHidden = vmBaseNaviViewModel.getLiveIsAttendButtonHidden();
                }
                updateLiveDataRegistration(3, vmLiveIsAttendButtonHidden);

                if (vmLiveIsAttendButtonHidden != null) {
                    // read BaseNaviViewModel.liveIsAttendButtonHidden.getValue()
                    vmLiveIsAttendButtonHiddenValue = vmLiveIsAttendButtonHidden.getValue();
                }
            }

            // All four items share the single bit 0x10, so any change to the array rebinds all
            // four entries together.
            if ((dirtyFlags & 0x190L) != 0) {
                androidx.lifecycle.MutableLiveData<com.talnoria.mobile_player.model.NaviItem[]> vmLiveNaviItems = null;
                com.talnoria.mobile_player.model.NaviItem[] vmLiveNaviItemsValue = null;
                com.talnoria.mobile_player.model.NaviItem vmNaviItems0 = null;
                com.talnoria.mobile_player.model.NaviItem vmNaviItems1 = null;
                com.talnoria.mobile_player.model.NaviItem vmNaviItems2 = null;
                com.talnoria.mobile_player.model.NaviItem vmNaviItems3 = null;

                if (vmBaseNaviViewModel != null) {
                    // read BaseNaviViewModel.liveNaviItems
                    vmLiveNaviItems = vmBaseNaviViewModel.getLiveNaviItems();
                }
                updateLiveDataRegistration(4, vmLiveNaviItems);

                if (vmLiveNaviItems != null) {
                    // read BaseNaviViewModel.liveNaviItems.getValue()
                    vmLiveNaviItemsValue = vmLiveNaviItems.getValue();
                }
                // getFromArray returns null for an index outside the array. A three-item array
                // therefore leaves item 3 at icon 0, a null name and color 0 instead of throwing.
                if (vmLiveNaviItemsValue != null) {
                    // read BaseNaviViewModel.liveNaviItems.getValue()[1]
                    vmNaviItems1 = getFromArray(vmLiveNaviItemsValue, 1);
                    // read BaseNaviViewModel.liveNaviItems.getValue()[3]
                    vmNaviItems3 = getFromArray(vmLiveNaviItemsValue, 3);
                    // read BaseNaviViewModel.liveNaviItems.getValue()[0]
                    vmNaviItems0 = getFromArray(vmLiveNaviItemsValue, 0);
                    // read BaseNaviViewModel.liveNaviItems.getValue()[2]
                    vmNaviItems2 = getFromArray(vmLiveNaviItemsValue, 2);
                }
                // A null element inside the array is handled the same way: that entry keeps its
                // default icon, name and color.
                if (vmNaviItems1 != null) {
                    // read BaseNaviViewModel.liveNaviItems.getValue()[1].getNameColorID()
                    vmNaviItems1NameColorID = vmNaviItems1.getNameColorID();
                    // read BaseNaviViewModel.liveNaviItems.getValue()[1].getIconID()
                    vmNaviItems1IconID = vmNaviItems1.getIconID();
                    // read BaseNaviViewModel.liveNaviItems.getValue()[1].getName()
                    vmNaviItems1Name = vmNaviItems1.getName();
                }
                if (vmNaviItems3 != null) {
                    // read BaseNaviViewModel.liveNaviItems.getValue()[3].getNameColorID()
                    vmNaviItems3NameColorID = vmNaviItems3.getNameColorID();
                    // read BaseNaviViewModel.liveNaviItems.getValue()[3].getIconID()
                    vmNaviItems3IconID = vmNaviItems3.getIconID();
                    // read BaseNaviViewModel.liveNaviItems.getValue()[3].getName()
                    vmNaviItems3Name = vmNaviItems3.getName();
                }
                if (vmNaviItems0 != null) {
                    // read BaseNaviViewModel.liveNaviItems.getValue()[0].getIconID()
                    vmNaviItems0IconID = vmNaviItems0.getIconID();
                    // read BaseNaviViewModel.liveNaviItems.getValue()[0].getName()
                    vmNaviItems0Name = vmNaviItems0.getName();
                    // read BaseNaviViewModel.liveNaviItems.getValue()[0].getNameColorID()
                    vmNaviItems0NameColorID = vmNaviItems0.getNameColorID();
                }
                if (vmNaviItems2 != null) {
                    // read BaseNaviViewModel.liveNaviItems.getValue()[2].getName()
                    vmNaviItems2Name = vmNaviItems2.getName();
                    // read BaseNaviViewModel.liveNaviItems.getValue()[2].getNameColorID()
                    vmNaviItems2NameColorID = vmNaviItems2.getNameColorID();
                    // read BaseNaviViewModel.liveNaviItems.getValue()[2].getIconID()
                    vmNaviItems2IconID = vmNaviItems2.getIconID();
                }
            }

            if ((dirtyFlags & 0x1a0L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> vmLiveTitle = null;

                if (vmBaseNaviViewModel != null) {
                    // read BaseNaviViewModel.liveTitle
                    vmLiveTitle = vmBaseNaviViewModel.getLiveTitle();
                }
                updateLiveDataRegistration(5, vmLiveTitle);

                if (vmLiveTitle != null) {
                    // read BaseNaviViewModel.liveTitle.getValue()
                    vmLiveTitleValue = vmLiveTitle.getValue();
                }
            }

            if ((dirtyFlags & 0x1c0L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Integer> vmLiveIndex = null;
                // A null LiveData or a null value becomes 0 through safeUnbox, so the content
                // frame is then bound to index 0.
                java.lang.Integer vmLiveIndexBoxed = null;

                if (vmBaseNaviViewModel != null) {
                    // read BaseNaviViewModel.liveIndex
                    vmLiveIndex = vmBaseNaviViewModel.getLiveIndex();
                }
                updateLiveDataRegistration(6, vmLiveIndex);

                if (vmLiveIndex != null) {
                    // read BaseNaviViewModel.liveIndex.getValue()
                    vmLiveIndexBoxed = vmLiveIndex.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(BaseNaviViewModel.liveIndex.getValue())
                vmLiveIndexValue = androidx.databinding.ViewDataBinding.safeUnbox(vmLiveIndexBoxed);
            }
        }
        // The setters below run only for their dirty groups, using the values read above. The
        // selected index goes to the content frame through bindNaviIndexAndFragment.
        if ((dirtyFlags & 0x1c0L) != 0) {

            com.talnoria.mobile_player.utility.DataBindingUtilKt.bindNaviIndexAndFragment(this.flContent, vmLiveIndexValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // Toolbar values are set as variables on the included binding; they reach its views
            // when executeBindingsOn runs at the end.
            this.includeToolbar.setTitle(vmLiveTitleValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            this.includeToolbar.setNavigationIconID(vmLiveNavigationIconIDValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.includeToolbar.setIsAttendButtonHidden(vmLiveIsAttendButtonHiddenValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            this.includeToolbar.setIsNotiButtonHidden(vmLiveIsNotiButtonHiddenValue);
        }
        // Item i writes its icon to mboundView(2+2i), and its name and text color to
        // mboundView(3+2i); for example, item 2 goes to mboundView6 and mboundView7.
        if ((dirtyFlags & 0x190L) != 0) {

            com.talnoria.mobile_player.utility.DataBindingUtilKt.bindImageViewAndResID(this.mboundView2, vmNaviItems0IconID);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmNaviItems0Name);
            com.talnoria.mobile_player.utility.DataBindingUtilKt.bindTextViewAndTextColor(this.mboundView3, vmNaviItems0NameColorID);
            com.talnoria.mobile_player.utility.DataBindingUtilKt.bindImageViewAndResID(this.mboundView4, vmNaviItems1IconID);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmNaviItems1Name);
            com.talnoria.mobile_player.utility.DataBindingUtilKt.bindTextViewAndTextColor(this.mboundView5, vmNaviItems1NameColorID);
            com.talnoria.mobile_player.utility.DataBindingUtilKt.bindImageViewAndResID(this.mboundView6, vmNaviItems2IconID);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, vmNaviItems2Name);
            com.talnoria.mobile_player.utility.DataBindingUtilKt.bindTextViewAndTextColor(this.mboundView7, vmNaviItems2NameColorID);
            com.talnoria.mobile_player.utility.DataBindingUtilKt.bindImageViewAndResID(this.mboundView8, vmNaviItems3IconID);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, vmNaviItems3Name);
            com.talnoria.mobile_player.utility.DataBindingUtilKt.bindTextViewAndTextColor(this.mboundView9, vmNaviItems3NameColorID);
        }
        // Runs last, so the toolbar binds the values set on it within this same pass.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeToolbar
        flag 1 (0x2L): baseNaviViewModel.liveNavigationIconID
        flag 2 (0x4L): baseNaviViewModel.liveIsNotiButtonHidden
        flag 3 (0x8L): baseNaviViewModel.liveIsAttendButtonHidden
        flag 4 (0x10L): baseNaviViewModel.liveNaviItems
        flag 5 (0x20L): baseNaviViewModel.liveTitle
        flag 6 (0x40L): baseNaviViewModel.liveIndex
        flag 7 (0x80L): baseNaviViewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
