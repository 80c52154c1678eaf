/*
 * Pushes four nullable inputs onto the toolbar layout: a navigation icon id, a title, and hide
 * flags for the attend and notification buttons. Setters store the value, set one bit in
 * mDirtyFlags under the object lock, notify listeners and request a rebind. executeBindings takes
 * and clears those bits together and updates only views whose bit, or full-refresh bit 0x10, is
 * set. The hide flags are inverted into visibility, and no input here changes the QnA button.
 */
package com.talnoria.mobile_player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.utility.DataBindingUtilKt;

public class ToolbarBindingImpl extends ToolbarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the QnA button is listed by resource id, mapped to slot 3, so mapBindings finds it
        // through this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imagebutton_toolbar_qna, 3);
    }

    public ToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 2 and 3 go to the base class as the attend, notification and QnA buttons, with
        // slot 0 as the toolbar; no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            );
        // The QnA button, looked up through the id table, is not among the views whose tag is
        // cleared.
        this.imagebuttonToolbarAttend.setTag(null);
        this.imagebuttonToolbarNoti.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only the full-refresh bit 0x10, which every mask in executeBindings includes.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids 7, 2, 8 and 4 route to the icon, attend, title and notification setters. Other ids
     * return false, and a value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setNavigationIconID((Integer) variable);
        }
        else if (2 == variableId) {
            setIsAttendButtonHidden((Boolean) variable);
        }
        else if (8 == variableId) {
            setTitle((String) variable);
        }
        else if (4 == variableId) {
            setIsNotiButtonHidden((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The value is stored before its bit is set and the rebind requested, so the pass that sees
     * the bit reads this value.
     */
    @Override
    public void setNavigationIconID(@Nullable Integer NavigationIconID) {
        this.mNavigationIconID = NavigationIconID;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setIsAttendButtonHidden(@Nullable Boolean IsAttendButtonHidden) {
        this.mIsAttendButtonHidden = IsAttendButtonHidden;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setIsNotiButtonHidden(@Nullable Boolean IsNotiButtonHidden) {
        this.mIsNotiButtonHidden = IsNotiButtonHidden;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The snapshot and clear of mDirtyFlags happen together under the lock, so a setter racing
     * with this pass re-marks its bit for the next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.Integer navigationIconID = mNavigationIconID;
        java.lang.Boolean isAttendButtonHidden = mIsAttendButtonHidden;
        java.lang.String title = mTitle;
        java.lang.Boolean isNotiButtonHidden = mIsNotiButtonHidden;
        int isAttendButtonHiddenJavaLangObjectNullViewGONEViewVISIBLEViewVISIBLE = 0;
        int isNotiButtonHiddenJavaLangObjectNullViewGONEViewVISIBLEViewVISIBLE = 0;

        // Mask 0x12 is the attend bit plus full refresh. safeUnbox maps null to false, so null and
        // false keep the button VISIBLE. Example: setIsAttendButtonHidden(true) sets 0x2, which
        // matches 0x12, and the button becomes GONE.
        if ((dirtyFlags & 0x12L) != 0) {
            // read isAttendButtonHidden != null ? (isAttendButtonHidden) ? View.GONE : View.VISIBLE : View.VISIBLE
            boolean attendHidden = androidx.databinding.ViewDataBinding.safeUnbox(isAttendButtonHidden);
            if ((dirtyFlags & 0x12L) != 0) {
                dirtyFlags |= attendHidden ? 0x40L : 0x20L;
            }
            isAttendButtonHiddenJavaLangObjectNullViewGONEViewVISIBLEViewVISIBLE = attendHidden ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // read isNotiButtonHidden != null ? (isNotiButtonHidden) ? View.GONE : View.VISIBLE : View.VISIBLE
            boolean notiHidden = androidx.databinding.ViewDataBinding.safeUnbox(isNotiButtonHidden);
            if ((dirtyFlags & 0x18L) != 0) {
                dirtyFlags |= notiHidden ? 0x100L : 0x80L;
            }
            isNotiButtonHiddenJavaLangObjectNullViewGONEViewVISIBLEViewVISIBLE = notiHidden ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.imagebuttonToolbarAttend.setVisibility(isAttendButtonHiddenJavaLangObjectNullViewGONEViewVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.imagebuttonToolbarNoti.setVisibility(isNotiButtonHiddenJavaLangObjectNullViewGONEViewVISIBLEViewVISIBLE);
        }
        // Mask 0x11 passes the icon id to bindNavigationIcon on the first full bind and after each
        // icon setter call, null included.
        if ((dirtyFlags & 0x11L) != 0) {
            DataBindingUtilKt.bindNavigationIcon(this.toolbar, navigationIconID);
        }
        // Only flags 0x4 or 0x10 reach this, so changing a hide flag alone leaves the title alone.
        if ((dirtyFlags & 0x14L) != 0) {
            this.toolbar.setTitle(title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): navigationIconID
        flag 1 (0x2L): isAttendButtonHidden
        flag 2 (0x4L): title
        flag 3 (0x8L): isNotiButtonHidden
        flag 4 (0x10L): null
    flag mapping end*/
}
