/*
 * Keeps four nullable toolbar inputs (three button-visibility Booleans and a title String) and
 * pushes them onto an inflated toolbar layout. Each setter stores its value, sets its own bit in
 * mDirtyFlags under the object lock, notifies listeners and asks for a rebind. executeBindings
 * later takes and clears those bits in one locked step. It then updates only the views whose bit,
 * or the full-refresh bit 0x10, is set. setVariable routes numeric variable ids onto the same
 * setters, so both paths share one dirty-flag state.
 */
package com.talnoria.mobile_player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Toolbar2BindingImpl extends Toolbar2Binding {

    /**
     * Both lookup tables stay null, so mapBindings gets neither included layouts nor an
     * id-to-index table for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.appcompat.widget.Toolbar toolbar;

    public Toolbar2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the root's views into a four-slot array: slot 0 is the toolbar, kept here, and
        // slots 1 to 3 are the image buttons handed to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private Toolbar2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched; the buttons are passed
        // to the base constructor in slot order 1, 3, 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[2]
            );
        // Clears the tags on the mapped views, tags the root, and schedules a full first bind so
        // the views reflect the initial all-null inputs.
        this.imagebuttonToolbarAttend.setTag(null);
        this.imagebuttonToolbarNoti.setTag(null);
        this.imagebuttonToolbarQna.setTag(null);
        this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[0];
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Resets the flags to the single full-refresh bit 0x10, which every mask in executeBindings
     * includes, so one pass rewrites all four views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidateAll call until the next executeBindings clears the flags.
     */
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
     * Dispatches by numeric id: 6 QnA, 5 notification, 8 title, 3 attend. Any other id returns
     * false and changes nothing, and a value of the wrong type throws ClassCastException at the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setIsQnAButtonVisible((Boolean) variable);
        }
        else if (5 == variableId) {
            setIsNotiButtonVisible((Boolean) variable);
        }
        else if (8 == variableId) {
            setTitle((String) variable);
        }
        else if (3 == variableId) {
            setIsAttendButtonVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The value is stored before bit 0x1 is set and the rebind requested, so the pass that sees
     * the bit reads this value.
     */
    @Override
    public void setIsQnAButtonVisible(@Nullable Boolean IsQnAButtonVisible) {
        this.mIsQnAButtonVisible = IsQnAButtonVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setIsNotiButtonVisible(@Nullable Boolean IsNotiButtonVisible) {
        this.mIsNotiButtonVisible = IsNotiButtonVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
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
    public void setIsAttendButtonVisible(@Nullable Boolean IsAttendButtonVisible) {
        this.mIsAttendButtonVisible = IsAttendButtonVisible;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so field changes never cause a rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copying and zeroing mDirtyFlags in one locked step means a setter that runs during this pass
     * re-marks its bit for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.Boolean isQnAButtonVisible = mIsQnAButtonVisible;
        java.lang.Boolean isNotiButtonVisible = mIsNotiButtonVisible;
        java.lang.String title = mTitle;
        java.lang.Boolean isAttendButtonVisible = mIsAttendButtonVisible;
        int isQnAButtonVisibleJavaLangObjectNullViewVISIBLEViewGONEViewGONE = 0;
        int isNotiButtonVisibleJavaLangObjectNullViewVISIBLEViewGONEViewGONE = 0;
        int isAttendButtonVisibleJavaLangObjectNullViewVISIBLEViewGONEViewGONE = 0;

        // Mask 0x11 is the QnA bit plus full refresh. safeUnbox turns null into false, so null and
        // false both give GONE and only true gives VISIBLE. Example: after
        // setIsQnAButtonVisible(true), flags 0x1 match 0x11 and the QnA button becomes VISIBLE.
        if ((dirtyFlags & 0x11L) != 0) {
            // read isQnAButtonVisible != null ? (isQnAButtonVisible) ? View.VISIBLE : View.GONE : View.GONE
            boolean qnaVisible = androidx.databinding.ViewDataBinding.safeUnbox(isQnAButtonVisible);
            if ((dirtyFlags & 0x11L) != 0) {
                dirtyFlags |= qnaVisible ? 0x100L : 0x80L;
            }
            isQnAButtonVisibleJavaLangObjectNullViewVISIBLEViewGONEViewGONE = qnaVisible ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // read isNotiButtonVisible != null ? (isNotiButtonVisible) ? View.VISIBLE : View.GONE : View.GONE
            boolean notiVisible = androidx.databinding.ViewDataBinding.safeUnbox(isNotiButtonVisible);
            if ((dirtyFlags & 0x12L) != 0) {
                dirtyFlags |= notiVisible ? 0x400L : 0x200L;
            }
            isNotiButtonVisibleJavaLangObjectNullViewVISIBLEViewGONEViewGONE = notiVisible ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // read isAttendButtonVisible != null ? (isAttendButtonVisible) ? View.VISIBLE : View.GONE : View.GONE
            boolean attendVisible = androidx.databinding.ViewDataBinding.safeUnbox(isAttendButtonVisible);
            if ((dirtyFlags & 0x18L) != 0) {
                dirtyFlags |= attendVisible ? 0x40L : 0x20L;
            }
            isAttendButtonVisibleJavaLangObjectNullViewVISIBLEViewGONEViewGONE = attendVisible ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Each view is written only when its own mask matches, so setting only the title (flag
        // 0x4) leaves all three buttons' visibility untouched.
        if ((dirtyFlags & 0x18L) != 0) {
            this.imagebuttonToolbarAttend.setVisibility(isAttendButtonVisibleJavaLangObjectNullViewVISIBLEViewGONEViewGONE);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.imagebuttonToolbarNoti.setVisibility(isNotiButtonVisibleJavaLangObjectNullViewVISIBLEViewGONEViewGONE);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.imagebuttonToolbarQna.setVisibility(isQnAButtonVisibleJavaLangObjectNullViewVISIBLEViewGONEViewGONE);
        }
        // Mask 0x14 covers the title bit and full refresh; a null title is handed to
        // Toolbar.setTitle unchanged.
        if ((dirtyFlags & 0x14L) != 0) {
            this.toolbar.setTitle(title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isQnAButtonVisible
        flag 1 (0x2L): isNotiButtonVisible
        flag 2 (0x4L): title
        flag 3 (0x8L): isAttendButtonVisible
        flag 4 (0x10L): null
    flag mapping end*/
}
