/*
 * Gives typed access to the views of the fragment_lecture layout, whose root is a RelativeLayout.
 * The inflate overloads build the view tree and then pass it to bind. bind looks up each required
 * child by id in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names its resource. The two included layouts come back as their own
 * binding objects rather than plain views, so their children are reached through those objects. An
 * instance exists only after every lookup has succeeded, so none of its final fields is null.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.product_course.CustomSpinner;

/**
 * Implements ViewBinding, so code that only knows the interface can still get the inflated root
 * through getRoot.
 */
public final class FragmentLectureBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot already typed as RelativeLayout, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonCancelDownload;

  @NonNull
  public final Button buttonDownload;

  @NonNull
  public final Button buttonSelectToDownload;

  @NonNull
  public final ImageView imageviewCheck;

  /**
   * A binding object built from the included view, not the view itself, so the auth error children
   * are read through this object.
   */
  @NonNull
  public final FragmentErrorBinding includeAuthError;

  /**
   * Built by FragmentNetworkErrorBinding.bind from the view with id includeNetworkError; its
   * getRoot returns that LinearLayout.
   */
  @NonNull
  public final FragmentNetworkErrorBinding includeNetworkError;

  @NonNull
  public final LinearLayout layoutDownloadProgress;

  @NonNull
  public final CoordinatorLayout layoutLecture;

  @NonNull
  public final LinearLayout linearlayoutSelectAll;

  /**
   * Declared as a RelativeLayout, so the view with id ll_player_setting must be one, or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout llPlayerSetting;

  @NonNull
  public final ProgressBar progressBarFileDownload;

  @NonNull
  public final RecyclerView recyclerviewList;

  @NonNull
  public final RelativeLayout relativelayoutDownload;

  /**
   * An app-specific spinner type; bind assigns the found view to this type, so the layout must
   * declare a CustomSpinner at spinner_quality.
   */
  @NonNull
  public final CustomSpinner spinnerQuality;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textviewCourse;

  @NonNull
  public final TextView textviewDownload;

  @NonNull
  public final TextView textviewDownloadCount;

  @NonNull
  public final TextView textviewInfo;

  @NonNull
  public final TextView textviewLectureTotalCount;

  @NonNull
  public final TextView textviewProduct;

  @NonNull
  public final TextView textviewSelectAll;

  @NonNull
  public final TextView textviewStreaming;

  @NonNull
  public final TextView textviewTeacher;

  @NonNull
  public final TextView textviewTotalCount;

  /**
   * Private, so bind is the only way to get an instance, and only after all lookups return
   * non-null; the argument order must match the call at the end of bind.
   */
  private FragmentLectureBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonCancelDownload, @NonNull Button buttonDownload,
      @NonNull Button buttonSelectToDownload, @NonNull ImageView imageviewCheck,
      @NonNull FragmentErrorBinding includeAuthError,
      @NonNull FragmentNetworkErrorBinding includeNetworkError,
      @NonNull LinearLayout layoutDownloadProgress, @NonNull CoordinatorLayout layoutLecture,
      @NonNull LinearLayout linearlayoutSelectAll, @NonNull RelativeLayout llPlayerSetting,
      @NonNull ProgressBar progressBarFileDownload, @NonNull RecyclerView recyclerviewList,
      @NonNull RelativeLayout relativelayoutDownload, @NonNull CustomSpinner spinnerQuality,
      @NonNull TextView textDescription, @NonNull TextView textviewCourse,
      @NonNull TextView textviewDownload, @NonNull TextView textviewDownloadCount,
      @NonNull TextView textviewInfo, @NonNull TextView textviewLectureTotalCount,
      @NonNull TextView textviewProduct, @NonNull TextView textviewSelectAll,
      @NonNull TextView textviewStreaming, @NonNull TextView textviewTeacher,
      @NonNull TextView textviewTotalCount) {
    this.rootView = rootView;
    this.buttonCancelDownload = buttonCancelDownload;
    this.buttonDownload = buttonDownload;
    this.buttonSelectToDownload = buttonSelectToDownload;
    this.imageviewCheck = imageviewCheck;
    this.includeAuthError = includeAuthError;
    this.includeNetworkError = includeNetworkError;
    this.layoutDownloadProgress = layoutDownloadProgress;
    this.layoutLecture = layoutLecture;
    this.linearlayoutSelectAll = linearlayoutSelectAll;
    this.llPlayerSetting = llPlayerSetting;
    this.progressBarFileDownload = progressBarFileDownload;
    this.recyclerviewList = recyclerviewList;
    this.relativelayoutDownload = relativelayoutDownload;
    this.spinnerQuality = spinnerQuality;
    this.textDescription = textDescription;
    this.textviewCourse = textviewCourse;
    this.textviewDownload = textviewDownload;
    this.textviewDownloadCount = textviewDownloadCount;
    this.textviewInfo = textviewInfo;
    this.textviewLectureTotalCount = textviewLectureTotalCount;
    this.textviewProduct = textviewProduct;
    this.textviewSelectAll = textviewSelectAll;
    this.textviewStreaming = textviewStreaming;
    this.textviewTeacher = textviewTeacher;
    this.textviewTotalCount = textviewTotalCount;
  }

  /**
   * Returns the same view that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters on the root element are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static FragmentLectureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLectureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; attaching is then done by hand. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_lecture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the freshly inflated root means a layout missing any required id fails here, at
    // inflate time.
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, but rootView must be a RelativeLayout because the
   * constructor call casts it, and it must contain every id below.
   */
  @NonNull
  public static FragmentLectureBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Each failed lookup breaks out of this block and skips the rest; reaching the return inside
    // it means every view was found.
    missingId: {
      id = R.id.button_cancel_download;
      // Returns null when no view with this id is found under rootView; the result is assigned
      // straight to the declared widget type.
      Button buttonCancelDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelDownload == null) {
        break missingId;
      }

      id = R.id.button_download;
      Button buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.buttonSelectToDownload;
      Button buttonSelectToDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectToDownload == null) {
        break missingId;
      }

      id = R.id.imageview_check;
      ImageView imageviewCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCheck == null) {
        break missingId;
      }

      id = R.id.includeAuthError;
      View includeAuthError = ViewBindings.findChildViewById(rootView, id);
      if (includeAuthError == null) {
        break missingId;
      }
      // The nested binding is created only after the null check, so FragmentErrorBinding.bind is
      // never handed null.
      FragmentErrorBinding binding_includeAuthError = FragmentErrorBinding.bind(includeAuthError);

      id = R.id.includeNetworkError;
      View includeNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (includeNetworkError == null) {
        break missingId;
      }
      // The shown FragmentNetworkErrorBinding.bind casts this view to LinearLayout and needs three
      // children of its own, so a wrong include throws from there rather than through the
      // missingId path.
      FragmentNetworkErrorBinding binding_includeNetworkError = FragmentNetworkErrorBinding.bind(includeNetworkError);

      id = R.id.layout_download_progress;
      LinearLayout layoutDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadProgress == null) {
        break missingId;
      }

      id = R.id.layoutLecture;
      // The lecture body is a CoordinatorLayout nested inside the RelativeLayout root, not the
      // root itself.
      CoordinatorLayout layoutLecture = ViewBindings.findChildViewById(rootView, id);
      if (layoutLecture == null) {
        break missingId;
      }

      id = R.id.linearlayout_select_all;
      LinearLayout linearlayoutSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutSelectAll == null) {
        break missingId;
      }

      id = R.id.ll_player_setting;
      RelativeLayout llPlayerSetting = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerSetting == null) {
        break missingId;
      }

      id = R.id.progress_bar_file_download;
      ProgressBar progressBarFileDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressBarFileDownload == null) {
        break missingId;
      }

      id = R.id.recyclerview_list;
      // Only looked up here; adapter and layout manager are not set by this binding.
      RecyclerView recyclerviewList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewList == null) {
        break missingId;
      }

      id = R.id.relativelayout_download;
      RelativeLayout relativelayoutDownload = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutDownload == null) {
        break missingId;
      }

      id = R.id.spinner_quality;
      CustomSpinner spinnerQuality = ViewBindings.findChildViewById(rootView, id);
      if (spinnerQuality == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textview_course;
      TextView textviewCourse = ViewBindings.findChildViewById(rootView, id);
      if (textviewCourse == null) {
        break missingId;
      }

      id = R.id.textview_download;
      TextView textviewDownload = ViewBindings.findChildViewById(rootView, id);
      if (textviewDownload == null) {
        break missingId;
      }

      id = R.id.textview_download_count;
      TextView textviewDownloadCount = ViewBindings.findChildViewById(rootView, id);
      if (textviewDownloadCount == null) {
        break missingId;
      }

      id = R.id.textview_info;
      TextView textviewInfo = ViewBindings.findChildViewById(rootView, id);
      if (textviewInfo == null) {
        break missingId;
      }

      id = R.id.textview_lecture_total_count;
      TextView textviewLectureTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (textviewLectureTotalCount == null) {
        break missingId;
      }

      id = R.id.textview_product;
      TextView textviewProduct = ViewBindings.findChildViewById(rootView, id);
      if (textviewProduct == null) {
        break missingId;
      }

      id = R.id.textview_select_all;
      TextView textviewSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (textviewSelectAll == null) {
        break missingId;
      }

      id = R.id.textview_streaming;
      TextView textviewStreaming = ViewBindings.findChildViewById(rootView, id);
      if (textviewStreaming == null) {
        break missingId;
      }

      id = R.id.textview_teacher;
      TextView textviewTeacher = ViewBindings.findChildViewById(rootView, id);
      if (textviewTeacher == null) {
        break missingId;
      }

      id = R.id.textview_total_count;
      TextView textviewTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (textviewTotalCount == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast is where a root of another type fails.
      return new FragmentLectureBinding((RelativeLayout) rootView, buttonCancelDownload,
          buttonDownload, buttonSelectToDownload, imageviewCheck, binding_includeAuthError,
          binding_includeNetworkError, layoutDownloadProgress, layoutLecture,
          linearlayoutSelectAll, llPlayerSetting, progressBarFileDownload, recyclerviewList,
          relativelayoutDownload, spinnerQuality, textDescription, textviewCourse, textviewDownload,
          textviewDownloadCount, textviewInfo, textviewLectureTotalCount, textviewProduct,
          textviewSelectAll, textviewStreaming, textviewTeacher, textviewTotalCount);
    }
    // The resource name, for example "com.talnoria.mobile_player:id/textview_info", makes the message
    // identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if button_download is absent, the break happens at the second check with id
    // still equal to R.id.button_download, so that name ends up in the message and the views after
    // it are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
