/*
 * Declares the data-binding surface for the Q&A details layout: typed view fields, the bindable
 * view model and factory methods. The class is abstract. inflate and bind defer to
 * ViewDataBinding, which creates the generated subclass for R.layout.fragment_qna_details. That
 * subclass supplies setViewModel and the code that copies view-model values into these views. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent(), and the deprecated
 * overloads take one explicitly.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.lecture.qna.QNADetailsViewModel;

public abstract class FragmentQnaDetailsBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonUpdate;

  @NonNull
  public final LinearLayout linearlayoutAnswer;

  @NonNull
  public final LinearLayout linearlayoutQuestion;

  @NonNull
  public final TextView textviewAnswer;

  @NonNull
  public final TextView textviewAnswerInfo;

  @NonNull
  public final TextView textviewQuestion;

  @NonNull
  public final TextView textviewQuestionInfo;

  @NonNull
  public final TextView textviewQuestionInfoAnswered;

  @NonNull
  public final View viewDivider;

  /**
   * The view model last given to setViewModel. The subclass stores it here and reads it when
   * rebinding, so getViewModel returns null until one is set.
   */
  @Bindable
  protected QNADetailsViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks;
   * FragmentQnaDetailsBindingImpl passes 3.
   */
  protected FragmentQnaDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonUpdate, LinearLayout linearlayoutAnswer, LinearLayout linearlayoutQuestion,
      TextView textviewAnswer, TextView textviewAnswerInfo, TextView textviewQuestion,
      TextView textviewQuestionInfo, TextView textviewQuestionInfoAnswered, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonUpdate = buttonUpdate;
    this.linearlayoutAnswer = linearlayoutAnswer;
    this.linearlayoutQuestion = linearlayoutQuestion;
    this.textviewAnswer = textviewAnswer;
    this.textviewAnswerInfo = textviewAnswerInfo;
    this.textviewQuestion = textviewQuestion;
    this.textviewQuestionInfo = textviewQuestionInfo;
    this.textviewQuestionInfoAnswered = textviewQuestionInfoAnswered;
    this.viewDivider = viewDivider;
  }

  /**
   * Implemented by the generated subclass, which also marks the bindings dirty and requests a
   * rebind.
   */
  public abstract void setViewModel(@Nullable QNADetailsViewModel viewModel);

  @Nullable
  public QNADetailsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentQnaDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Routes to the four-argument form, using the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQnaDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding generated for this layout id.
    // attachToParent is forwarded unchanged, unlike the hand-written attach in the view-binding
    // classes.
    return ViewDataBinding.<FragmentQnaDetailsBinding>inflateInternal(inflater, R.layout.fragment_qna_details, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentQnaDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQnaDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentQnaDetailsBinding>inflateInternal(inflater, R.layout.fragment_qna_details, null, false, component);
  }

  @NonNull
  public static FragmentQnaDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQnaDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because ViewDataBinding creates the binding class generated for this layout
    // id.
    return (FragmentQnaDetailsBinding)bind(component, view, R.layout.fragment_qna_details);
  }
}
