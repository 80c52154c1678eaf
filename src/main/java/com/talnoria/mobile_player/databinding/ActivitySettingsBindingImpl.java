/*
 * Maintains the activity_settings view tree and keeps its included toolbar in step with a
 * SettingsViewModel through a bitmask of dirty flags. Setting the model, any of four observed
 * LiveData values, or the toolbar binding sets a bit, then asks for a rebind. executeBindings
 * takes and clears the mask under the object lock. For each group of changed bits, it reads the
 * model's LiveData, re-registers observation, and pushes the values into the toolbar's variables.
 * Each bit's meaning is listed in the flag mapping after the class.
 */
package com.talnoria.mobile_player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talnoria.mobile_player.R;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Three views take part in binding: the root at slot 0, the included toolbar at slot 1, and
    // the frame container at slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // The root (index 0) includes the toolbar layout, and its binding is stored in slot 1 of the
    // bindings array.
    sIncludes.setIncludes(0, 
        new String[] {"toolbar"},
        new int[] {1},
        new int[] {R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    // Registers the one plain view that has an ID, so mapBindings puts it in slot 2.
    sViewsWithIds.put(R.id.flSettingsFragment, 2);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivitySettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree once and fills a three-element array, which the private
    // constructor then unpacks by slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivitySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Five local field slots match cases 0 to 4 in onFieldChange: the toolbar binding plus four
    // LiveData registrations.
    super(bindingComponent, root, 5
        , (android.widget.FrameLayout) bindings[2]
        , (com.talnoria.mobile_player.databinding.ToolbarBinding) bindings[1]
        );
    // Registering the toolbar lets its own changes reach onFieldChange as slot 0.
    setContainedBinding(this.includeToolbar);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clearing the root's tag stops it from being treated as a binding root during later tag-based
    // lookups.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // This runs after the field initializer has set every bit, and narrows the mask to 0x40. That
    // is enough because every read mask below includes 0x40.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 is the invalidateAll bit. It is part of all four masks (0x62, 0x64, 0x68, 0x70), so
        // the next pass re-reads every value.
        mDirtyFlags = 0x40L;
    }
    // The toolbar is a separate binding with its own flags, so it has to be invalidated
    // explicitly.
    includeToolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Pending work exists if this binding has any dirty bit or the included toolbar still has
      // pending bindings.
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
    // 9 is the id of the viewModel variable
    if (9 == variableId) {
      setViewModel((com.talnoria.mobile_player.viewmodel.SettingsViewModel) variable);
    }
    else {
      // Returns false for any other ID, so the caller knows the variable does not belong to this
      // layout.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.talnoria.mobile_player.viewmodel.SettingsViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x20 is the viewModel bit. Every read mask includes it, so a new model, or null, refreshes
      // all four toolbar values.
      mDirtyFlags |= 0x20L;
    }
    // Property ID 9 matches the viewModel variable handled in setVariable, so observers of this
    // binding also see the change.
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarding the owner lets the toolbar's own LiveData observers follow the same lifecycle as
    // this binding's.
    includeToolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration, or 0 for the contained
    // toolbar. Unknown slots report no change.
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
    // Only fieldId 0, the whole-object change, marks the toolbar dirty. Changes to other property
    // IDs are ignored here.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelLiveNavigationIconID(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLiveNavigationIconID, int fieldId) {
    // The handlers for slots 1 to 4 follow the same pattern: on fieldId 0 they set bits 0x2, 0x4,
    // 0x8 and 0x10 respectively.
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
  private boolean onChangeViewModelLiveIsNotiButtonHidden(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLiveIsNotiButtonHidden, int fieldId) {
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
    // The mask is copied and cleared under the lock, so a change that arrives during this pass
    // sets fresh bits and triggers a later pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Integer viewModelNavigationIconID = null;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLiveNavigationIconID = null;
    java.lang.Boolean viewModelIsAttendButtonHidden = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLiveIsAttendButtonHidden = null;
    java.lang.String viewModelTitle = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLiveTitle = null;
    java.lang.Boolean viewModelIsNotiButtonHidden = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLiveIsNotiButtonHidden = null;
    com.talnoria.mobile_player.viewmodel.SettingsViewModel viewModel = mViewModel;

    // 0x7e covers bits 1 to 6, everything except the toolbar bit 0x1. A change only in the toolbar
    // therefore skips all view-model reads.
    if ((dirtyFlags & 0x7eL) != 0) {



        // 0x62 is 0x40 | 0x20 | 0x2. For example, a change to only liveTitle (0x8) skips this
        // block, and the navigation icon is neither re-read nor re-pushed.
        if ((dirtyFlags & 0x62L) != 0) {
                if (viewModel != null) {
                    // read viewModel.liveNavigationIconID
                    viewModelLiveNavigationIconID = viewModel.getLiveNavigationIconID();
                }
                // Registering null in slot 1 drops any earlier observation. Registering a
                // different LiveData switches observation to it, so later emissions call
                // onChangeViewModelLiveNavigationIconID.
                updateLiveDataRegistration(1, viewModelLiveNavigationIconID);


                if (viewModelLiveNavigationIconID != null) {
                    // read viewModel.liveNavigationIconID.getValue()
                    viewModelNavigationIconID = viewModelLiveNavigationIconID.getValue();
                }
        }
        if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    // read viewModel.liveIsAttendButtonHidden
                    viewModelLiveIsAttendButtonHidden = viewModel.getLiveIsAttendButtonHidden();
                }
                // Slot 2 tracks liveIsAttendButtonHidden in the same way, which is why
                // onFieldChange routes case 2 to its handler.
                updateLiveDataRegistration(2, viewModelLiveIsAttendButtonHidden);


                if (viewModelLiveIsAttendButtonHidden != null) {
                    // read viewModel.liveIsAttendButtonHidden.getValue()
                    viewModelIsAttendButtonHidden = viewModelLiveIsAttendButtonHidden.getValue();
                }
        }
        if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel != null) {
                    // read viewModel.liveTitle
                    viewModelLiveTitle = viewModel.getLiveTitle();
                }
                // A null model leaves viewModelLiveTitle null, so the title pushed below is null
                // as well.
                updateLiveDataRegistration(3, viewModelLiveTitle);


                if (viewModelLiveTitle != null) {
                    // read viewModel.liveTitle.getValue()
                    viewModelTitle = viewModelLiveTitle.getValue();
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
                    viewModelIsNotiButtonHidden = viewModelLiveIsNotiButtonHidden.getValue();
                }
        }
    }
    // Values are pushed only for groups whose bits were set, using the same masks as the reads, so
    // a variable is never overwritten with an unread null.
    if ((dirtyFlags & 0x68L) != 0) {

        this.includeToolbar.setTitle(viewModelTitle);
    }
    if ((dirtyFlags & 0x62L) != 0) {

        this.includeToolbar.setNavigationIconID(viewModelNavigationIconID);
    }
    if ((dirtyFlags & 0x64L) != 0) {

        this.includeToolbar.setIsAttendButtonHidden(viewModelIsAttendButtonHidden);
    }
    if ((dirtyFlags & 0x70L) != 0) {

        this.includeToolbar.setIsNotiButtonHidden(viewModelIsNotiButtonHidden);
    }
    // Runs the toolbar's pending bindings right away, so it reflects the variables set just above
    // within this same pass.
    executeBindingsOn(includeToolbar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
// flag mapping
//   flag 0 (0x1L): includeToolbar
//   flag 1 (0x2L): viewModel.liveNavigationIconID
//   flag 2 (0x4L): viewModel.liveIsAttendButtonHidden
//   flag 3 (0x8L): viewModel.liveTitle
//   flag 4 (0x10L): viewModel.liveIsNotiButtonHidden
//   flag 5 (0x20L): viewModel
//   flag 6 (0x40L): invalidateAll
// flag mapping end
