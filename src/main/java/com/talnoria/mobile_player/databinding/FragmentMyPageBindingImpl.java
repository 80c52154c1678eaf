/*
 * Concrete binding for fragment_my_page that keeps the message text in sync with the view model.
 * It collects the layout's views into an array with mapBindings and hands them to the superclass.
 * Pending work is tracked as bits in mDirtyFlags, read and written under synchronized(this).
 * setViewModel and changes to the observed liveMessage LiveData set bits and request a rebind.
 * executeBindings takes and clears the flags, re-reads viewModel.getLiveMessage(), re-registers it
 * as observed slot 0 and writes its value to tvMessage.
 */
package com.talnoria.mobile_player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talnoria.mobile_player.R;

public class FragmentMyPageBindingImpl extends FragmentMyPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slots 0 (root) and 1 (tvMessage) are not
        // listed here, and the constructor clears their tags after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvNotiBox, 2);
        sViewsWithIds.put(R.id.tvSettings, 3);
        sViewsWithIds.put(R.id.tvCustomerCenter, 4);
        sViewsWithIds.put(R.id.tvCourseConfirmation, 5);
        sViewsWithIds.put(R.id.tvTimetable, 6);
        sViewsWithIds.put(R.id.tvFreepassGuide, 7);
        sViewsWithIds.put(R.id.tvPermissionsReset, 8);
        sViewsWithIds.put(R.id.tvLogout, 9);
        sViewsWithIds.put(R.id.tvLeave, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /* flag mapping
        flag 0 (0x1L): viewModel.liveMessage
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;

    public FragmentMyPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, slots 0 to 10, matching the highest slot 10 used
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentMyPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields, the liveMessage LiveData; the casts pick slots
        // by the map above, e.g. slot 5 is tvCourseConfirmation and slot 1 is tvMessage.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMessage.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes the message even before a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 instead of OR-ing is enough because any bit in 0x7 makes
                // executeBindings redo all work.
                mDirtyFlags = 0x4L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the id of the viewModel variable
        if (9 == variableId) {
            setViewModel((com.talnoria.mobile_player.viewmodel.MyPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.talnoria.mobile_player.viewmodel.MyPageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets the viewModel flag, announces property 9 to observers, then schedules
            // executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the liveMessage registration made in executeBindings; other ids are not
        // tracked.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiveMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLiveMessage(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLiveMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Marks the message dirty; returning true reports the change as one that needs
                    // a rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLiveMessageGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLiveMessage = null;
        com.talnoria.mobile_player.viewmodel.MyPageViewModel viewModel = mViewModel;

        // 0x7 covers all three flags; e.g. after setViewModel the flags are 0x2, and 0x2 & 0x7 is
        // nonzero, so the LiveData is read again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.liveMessage
                    viewModelLiveMessage = viewModel.getLiveMessage();
                }
                // Runs even when the LiveData is null, so switching or clearing the view model
                // replaces or drops the old observation.
                updateLiveDataRegistration(0, viewModelLiveMessage);


                if (viewModelLiveMessage != null) {
                    // read viewModel.liveMessage.getValue()
                    viewModelLiveMessageGetValue = viewModelLiveMessage.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null view model or an unset LiveData value passes null, which clears the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, viewModelLiveMessageGetValue);
        }
    }
}
