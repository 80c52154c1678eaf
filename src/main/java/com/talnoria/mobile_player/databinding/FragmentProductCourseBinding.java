/*
 * Holds typed references to the views of the product-course layout, so callers need no
 * findViewById lookups. inflate creates the view tree from R.layout.fragment_product_course and
 * hands it to bind. bind finds each required child by id and then builds the binding. The two
 * included error layouts are wrapped in their own FragmentErrorBinding and
 * FragmentNetworkErrorBinding rather than kept as plain views. Every field is final and set once
 * in the private constructor. If any listed child is absent, bind throws instead of returning a
 * partial binding.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.product_course.CustomSpinner;

public final class FragmentProductCourseBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed back by getRoot. bind casts whatever view it receives to
   * RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonGuide;

  @NonNull
  public final ImageView imageviewNone;

  /**
   * A nested binding, not a raw View: bind finds the include's root by id and binds that root with
   * the include's own binding class.
   */
  @NonNull
  public final FragmentErrorBinding includeAuthError;

  @NonNull
  public final FragmentNetworkErrorBinding includeNetworkError;

  @NonNull
  public final RelativeLayout layoutFloatingButton;

  @NonNull
  public final ConstraintLayout layoutProductCourse;

  @NonNull
  public final ListView listviewCourse;

  @NonNull
  public final RelativeLayout relativelayoutNone;

  @NonNull
  public final CustomSpinner spinnerProduct;

  @NonNull
  public final CustomSpinner spinnerSorting;

  @NonNull
  public final TextView textviewNoneMain;

  @NonNull
  public final TextView textviewNoneSub;

  @NonNull
  public final TextView textviewShowFavorites;

  @NonNull
  public final ToggleButton togglebuttonShowFavorites;

  @NonNull
  public final View vProductDivider;

  @NonNull
  public final View vSortingDivider;

  /**
   * Private, so an instance exists only after bind has found every view non-null.
   */
  private FragmentProductCourseBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonGuide,
      @NonNull ImageView imageviewNone, @NonNull FragmentErrorBinding includeAuthError,
      @NonNull FragmentNetworkErrorBinding includeNetworkError,
      @NonNull RelativeLayout layoutFloatingButton, @NonNull ConstraintLayout layoutProductCourse,
      @NonNull ListView listviewCourse, @NonNull RelativeLayout relativelayoutNone,
      @NonNull CustomSpinner spinnerProduct, @NonNull CustomSpinner spinnerSorting,
      @NonNull TextView textviewNoneMain, @NonNull TextView textviewNoneSub,
      @NonNull TextView textviewShowFavorites, @NonNull ToggleButton togglebuttonShowFavorites,
      @NonNull View vProductDivider, @NonNull View vSortingDivider) {
    this.rootView = rootView;
    this.buttonGuide = buttonGuide;
    this.imageviewNone = imageviewNone;
    this.includeAuthError = includeAuthError;
    this.includeNetworkError = includeNetworkError;
    this.layoutFloatingButton = layoutFloatingButton;
    this.layoutProductCourse = layoutProductCourse;
    this.listviewCourse = listviewCourse;
    this.relativelayoutNone = relativelayoutNone;
    this.spinnerProduct = spinnerProduct;
    this.spinnerSorting = spinnerSorting;
    this.textviewNoneMain = textviewNoneMain;
    this.textviewNoneSub = textviewNoneSub;
    this.textviewShowFavorites = textviewShowFavorites;
    this.togglebuttonShowFavorites = togglebuttonShowFavorites;
    this.vProductDivider = vProductDivider;
    this.vSortingDivider = vSortingDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that bind received, not a copy or a new wrapper.
    return rootView;
  }

  @NonNull
  public static FragmentProductCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is requested, so the returned
    // view is the layout's own top element and never the parent. The parent is still passed so it
    // can supply layout params.
    View root = inflater.inflate(R.layout.fragment_product_course, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductCourseBinding bind(@NonNull View rootView) {
    // Holds the id currently being checked, so after a break it names the view that was missing.
    int id;
    // Labeled block: the first null lookup breaks out past the return. The lookup order therefore
    // decides which id is reported when several are absent; for example, if both button_guide and
    // spinner_sorting are missing, only button_guide is named.
    missingId: {
      id = R.id.button_guide;
      Button buttonGuide = ViewBindings.findChildViewById(rootView, id);
      if (buttonGuide == null) {
        break missingId;
      }

      id = R.id.imageview_none;
      ImageView imageviewNone = ViewBindings.findChildViewById(rootView, id);
      if (imageviewNone == null) {
        break missingId;
      }

      id = R.id.includeAuthError;
      View includeAuthError = ViewBindings.findChildViewById(rootView, id);
      if (includeAuthError == null) {
        break missingId;
      }
      // The found view is the include's root, and it is wrapped in its own binding before the next
      // lookup runs.
      FragmentErrorBinding binding_includeAuthError = FragmentErrorBinding.bind(includeAuthError);

      id = R.id.includeNetworkError;
      View includeNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (includeNetworkError == null) {
        break missingId;
      }
      // Same pattern as the auth-error include: bind the included layout's root into its own
      // binding type.
      FragmentNetworkErrorBinding binding_includeNetworkError = FragmentNetworkErrorBinding.bind(includeNetworkError);

      id = R.id.layoutFloatingButton;
      RelativeLayout layoutFloatingButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutFloatingButton == null) {
        break missingId;
      }

      id = R.id.layoutProductCourse;
      ConstraintLayout layoutProductCourse = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductCourse == null) {
        break missingId;
      }

      id = R.id.listview_course;
      ListView listviewCourse = ViewBindings.findChildViewById(rootView, id);
      if (listviewCourse == null) {
        break missingId;
      }

      id = R.id.relativelayout_none;
      RelativeLayout relativelayoutNone = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutNone == null) {
        break missingId;
      }

      id = R.id.spinner_product;
      CustomSpinner spinnerProduct = ViewBindings.findChildViewById(rootView, id);
      if (spinnerProduct == null) {
        break missingId;
      }

      id = R.id.spinner_sorting;
      CustomSpinner spinnerSorting = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSorting == null) {
        break missingId;
      }

      id = R.id.textview_none_main;
      TextView textviewNoneMain = ViewBindings.findChildViewById(rootView, id);
      if (textviewNoneMain == null) {
        break missingId;
      }

      id = R.id.textview_none_sub;
      TextView textviewNoneSub = ViewBindings.findChildViewById(rootView, id);
      if (textviewNoneSub == null) {
        break missingId;
      }

      id = R.id.textview_show_favorites;
      TextView textviewShowFavorites = ViewBindings.findChildViewById(rootView, id);
      if (textviewShowFavorites == null) {
        break missingId;
      }

      id = R.id.togglebutton_show_favorites;
      ToggleButton togglebuttonShowFavorites = ViewBindings.findChildViewById(rootView, id);
      if (togglebuttonShowFavorites == null) {
        break missingId;
      }

      id = R.id.v_product_divider;
      View vProductDivider = ViewBindings.findChildViewById(rootView, id);
      if (vProductDivider == null) {
        break missingId;
      }

      id = R.id.v_sorting_divider;
      View vSortingDivider = ViewBindings.findChildViewById(rootView, id);
      if (vSortingDivider == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. rootView is cast here, so a root
      // of another type throws ClassCastException.
      return new FragmentProductCourseBinding((RelativeLayout) rootView, buttonGuide, imageviewNone,
          binding_includeAuthError, binding_includeNetworkError, layoutFloatingButton,
          layoutProductCourse, listviewCourse, relativelayoutNone, spinnerProduct, spinnerSorting,
          textviewNoneMain, textviewNoneSub, textviewShowFavorites, togglebuttonShowFavorites,
          vProductDivider, vSortingDivider);
    }
    // Converts the numeric id into its resource name, which has the form package:type/entry, so
    // the message names the view instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing as a NullPointerException means a layout without a required id fails at bind time,
    // not later when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
