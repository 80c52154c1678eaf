/*
 * Concrete data binding for the Q&A details layout that copies a QNADetailsViewModel's LiveData
 * values into the views. Setting the view model, or any change in its three observed LiveData,
 * sets bits in mDirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits under the lock and re-reads only the sources whose bits are set. It then re-registers
 * observers on the LiveData it finds and writes text and visibility. The five strings come from a
 * null-checked chain through the response. The two Boolean LiveData choose VISIBLE or GONE for the
 * answer block and for the update button.
 */
package com.talnoria.mobile_player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talnoria.mobile_player.R;

public class FragmentQnaDetailsBindingImpl extends FragmentQnaDetailsBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression get fixed slots 8 and 9 in the bindings
     * array. Views with expressions are located by their layout tags, which the constructor
     * clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearlayout_question, 8);
        sViewsWithIds.put(R.id.view_divider, 9);
    }
    /**
     * Root LinearLayout from slot 0; it is kept only so that its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentQnaDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills an array of 10 slots. Indexes 0 to 9 must
        // match the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentQnaDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData, local ids 0 to 2, as used by
        // updateLiveDataRegistration and onFieldChange. The slot order fixes which view each field
        // gets; for example, bindings[7] is the update button and bindings[1] is the question-info
        // text.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[9]
            );
        // Clears the tags used to find these views during mapping, now that the views are held in
        // fields.
        this.buttonUpdate.setTag(null);
        this.linearlayoutAnswer.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textviewAnswer.setTag(null);
        this.textviewAnswerInfo.setTag(null);
        this.textviewQuestion.setTag(null);
        this.textviewQuestionInfo.setTag(null);
        this.textviewQuestionInfoAnswered.setTag(null);
        // Tags the root with this binding, so the binding can be looked up again from the view.
        setRootTag(root);
        // Requests a first full pass, so the views show the view model's state, or empty values,
        // before any change arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 is flag 4, which lies inside every mask tested in
                // executeBindings (0x1f, 0x19, 0x1a, 0x1c), so all three groups of views are
                // rewritten.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x10 left by invalidateAll before the
            // first pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other variable id, so the caller learns that this binding has no
        // such variable.
        boolean variableSet = true;
        // 9 is the generated id of the "viewModel" variable
        if (9 == variableId) {
            // A value of another type throws ClassCastException at this cast.
            setViewModel((com.talnoria.mobile_player.lecture.qna.QNADetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.talnoria.mobile_player.lecture.qna.QNADetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 3 (0x8) lies in masks 0x19, 0x1a and 0x1c. A new view model therefore re-reads
            // all three LiveData and moves the observers onto the new ones.
            mDirtyFlags |= 0x8L;
        }
        // Notifies property listeners of this binding under id 9, the viewModel variable.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 is the response, 1 is
        // show-answer and 2 is show-update-button. Returning true makes the base class request a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelQnaDetailsResponse((androidx.lifecycle.LiveData<com.talnoria.api.mobile.data.model.QNADetailsResponse>) object, fieldId);
            case 1 :
                return onChangeViewModelIsToShowAnswer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsToShowUpdateButton((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelQnaDetailsResponse(androidx.lifecycle.LiveData<com.talnoria.api.mobile.data.model.QNADetailsResponse> ViewModelQnaDetailsResponse, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the binding dirty. Any other id
        // returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsToShowAnswer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsToShowAnswer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsToShowUpdateButton(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsToShowUpdateButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the flags in one locked step. A change arriving during this pass then
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelQnaDetailsResponseResultDataContentContentValue = null;
        int viewModelIsToShowAnswerMBoundViewAndroidVisibilityViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<com.talnoria.api.mobile.data.model.QNADetailsResponse> viewModelQnaDetailsResponse = null;
        java.lang.String viewModelQnaDetailsResponseResultDataAnswerState = null;
        java.lang.String viewModelQnaDetailsResponseResultDataAnswerContent = null;
        com.talnoria.api.mobile.data.model.QNADetailsResponse viewModelQnaDetailsResponseValue = null;
        com.talnoria.api.mobile.data.model.Result<com.talnoria.api.mobile.data.model.QNADetailsResponse.Data> viewModelQnaDetailsResponseResult = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsToShowAnswer = null;
        com.talnoria.mobile_player.lecture.qna.QNADetailsViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsToShowUpdateButton = null;
        java.lang.String viewModelQnaDetailsResponseResultDataContentQuestionInfo = null;
        java.lang.String viewModelQnaDetailsResponseResultDataAnswerInfo = null;
        com.talnoria.api.mobile.data.model.QNADetailsResponse.Content viewModelQnaDetailsResponseResultDataContent = null;
        boolean viewModelIsToShowAnswerGetValue = false;
        boolean viewModelIsToShowUpdateButtonGetValue = false;
        com.talnoria.api.mobile.data.model.QNADetailsResponse.Data viewModelQnaDetailsResponseResultData = null;
        int viewModelIsToShowUpdateButtonViewGONEViewVISIBLE = 0;

        // 0x1f covers flags 0 to 4. Bits 5 to 8 are set only in the local copy below and never
        // reach mDirtyFlags.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 means the response changed, the view model was replaced, or everything was
            // invalidated. Example: a new response value sets 0x1, and 0x1 & 0x19 is non-zero,
            // while 0x1 & 0x1a and 0x1 & 0x1c are zero, so only this block and the text writes
            // run.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.qnaDetailsResponse
                        viewModelQnaDetailsResponse = viewModel.getQnaDetailsResponse();
                    }
                    // Called even with null, so an observer on a previous LiveData is dropped when
                    // the view model changes. Slot 0 routes later changes to
                    // onChangeViewModelQnaDetailsResponse.
                    updateLiveDataRegistration(0, viewModelQnaDetailsResponse);


                    // Each link of the chain is null-checked. A missing value, result, data or
                    // content leaves the dependent strings null, and the text views are then set
                    // with null.
                    if (viewModelQnaDetailsResponse != null) {
                        // read viewModel.qnaDetailsResponse.getValue()
                        viewModelQnaDetailsResponseValue = viewModelQnaDetailsResponse.getValue();
                    }


                    if (viewModelQnaDetailsResponseValue != null) {
                        // read viewModel.qnaDetailsResponse.getValue().getResult()
                        viewModelQnaDetailsResponseResult = viewModelQnaDetailsResponseValue.getResult();
                    }


                    if (viewModelQnaDetailsResponseResult != null) {
                        // read viewModel.qnaDetailsResponse.getValue().getResult().getData()
                        viewModelQnaDetailsResponseResultData = viewModelQnaDetailsResponseResult.getData();
                    }


                    if (viewModelQnaDetailsResponseResultData != null) {
                        // read viewModel.qnaDetailsResponse.getValue().getResult().getData().readAnswerContent()
                        viewModelQnaDetailsResponseResultDataAnswerContent = viewModelQnaDetailsResponseResultData.readAnswerContent();
                        // read viewModel.qnaDetailsResponse.getValue().getResult().getData().readAnswerState()
                        viewModelQnaDetailsResponseResultDataAnswerState = viewModelQnaDetailsResponseResultData.readAnswerState();
                        // read viewModel.qnaDetailsResponse.getValue().getResult().getData().readAnswerInfo()
                        viewModelQnaDetailsResponseResultDataAnswerInfo = viewModelQnaDetailsResponseResultData.readAnswerInfo();
                        // read viewModel.qnaDetailsResponse.getValue().getResult().getData().getContent()
                        viewModelQnaDetailsResponseResultDataContent = viewModelQnaDetailsResponseResultData.getContent();
                    }


                    if (viewModelQnaDetailsResponseResultDataContent != null) {
                        // read viewModel.qnaDetailsResponse.getValue().getResult().getData().getContent().readContent()
                        viewModelQnaDetailsResponseResultDataContentContentValue = viewModelQnaDetailsResponseResultDataContent.readContent();
                        // read viewModel.qnaDetailsResponse.getValue().getResult().getData().getContent().readQuestionInfo()
                        viewModelQnaDetailsResponseResultDataContentQuestionInfo = viewModelQnaDetailsResponseResultDataContent.readQuestionInfo();
                    }
            }

            // 0x1a means show-answer changed, the view model was replaced, or everything was
            // invalidated.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isToShowAnswer
                        viewModelIsToShowAnswer = viewModel.isToShowAnswer();
                    }
                    updateLiveDataRegistration(1, viewModelIsToShowAnswer);


                    if (viewModelIsToShowAnswer != null) {
                        // read viewModel.isToShowAnswer.getValue()
                        viewModelIsToShowAnswerGetValue = ViewDataBinding.safeUnbox(viewModelIsToShowAnswer.getValue());
                    }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelIsToShowAnswerGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.isToShowAnswer.getValue() ? android.view.View.VISIBLE : android.view.View.GONE
                    viewModelIsToShowAnswerMBoundViewAndroidVisibilityViewGONEViewVISIBLE = ((viewModelIsToShowAnswerGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1c means show-update-button changed, the view model was replaced, or everything
            // was invalidated.
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isToShowUpdateButton
                        viewModelIsToShowUpdateButton = viewModel.isToShowUpdateButton();
                    }
                    // Slot 2 routes later changes to onChangeViewModelIsToShowUpdateButton.
                    updateLiveDataRegistration(2, viewModelIsToShowUpdateButton);


                    if (viewModelIsToShowUpdateButton != null) {
                        // read viewModel.isToShowUpdateButton.getValue()
                        viewModelIsToShowUpdateButtonGetValue = ViewDataBinding.safeUnbox(viewModelIsToShowUpdateButton.getValue());
                    }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelIsToShowUpdateButtonGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.isToShowUpdateButton.getValue() ? android.view.View.VISIBLE : android.view.View.GONE
                    viewModelIsToShowUpdateButtonViewGONEViewVISIBLE = ((viewModelIsToShowUpdateButtonGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Only groups whose inputs changed are written. For example, after only flag 1 (0x2) the
        // update button and the five texts are left as they are.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.buttonUpdate.setVisibility(viewModelIsToShowUpdateButtonViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The answer container and the answer text share one visibility value, so they are
            // always shown or hidden together.
            this.linearlayoutAnswer.setVisibility(viewModelIsToShowAnswerMBoundViewAndroidVisibilityViewGONEViewVISIBLE);
            this.textviewAnswer.setVisibility(viewModelIsToShowAnswerMBoundViewAndroidVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the new text equals the current
            // text, avoiding a needless relayout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewAnswer, viewModelQnaDetailsResponseResultDataAnswerContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewAnswerInfo, viewModelQnaDetailsResponseResultDataAnswerInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewQuestion, viewModelQnaDetailsResponseResultDataContentContentValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewQuestionInfo, viewModelQnaDetailsResponseResultDataContentQuestionInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewQuestionInfoAnswered, viewModelQnaDetailsResponseResultDataAnswerState);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.qnaDetailsResponse
        flag 1 (0x2L): viewModel.isToShowAnswer
        flag 2 (0x4L): viewModel.isToShowUpdateButton
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): android.view.View.GONE
        flag 6 (0x40L): android.view.View.VISIBLE
        flag 7 (0x80L): android.view.View.GONE
        flag 8 (0x100L): android.view.View.VISIBLE
    flag mapping end*/
}
