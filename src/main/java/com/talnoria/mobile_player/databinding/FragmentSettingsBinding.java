/*
 * Holds typed references to the buttons, switches, rows, images and text views of the
 * fragment_settings layout, whose root is a ScrollView. inflate creates the tree and passes its
 * root to bind. bind looks up 23 required views in a fixed order and calls the private constructor
 * only when all of them are present. If any one is absent, bind throws an exception that names the
 * first missing id. The fields are final and have no setters, so an instance stays tied to the
 * tree it was bound to.
 */
package com.talnoria.mobile_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnoria.mobile_player.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers can't swap the root that the view
   * fields were looked up under.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field is final and set once in the constructor. bind reaches the constructor
   * only after every lookup has found its view, so callers can read these fields without null
   * checks.
   */
  @NonNull
  public final Button buttonDeleteCache;

  @NonNull
  public final Button buttonMinusPlayingRate;

  @NonNull
  public final Button buttonMinusSeekingRange;

  @NonNull
  public final Button buttonPlusPlayingRate;

  @NonNull
  public final Button buttonPlusSeekingRange;

  @NonNull
  public final ImageView imageviewExternalMemoryChecked;

  @NonNull
  public final ImageView imageviewInternalMemoryChecked;

  @NonNull
  public final LinearLayout linearlayoutExternalMemory;

  @NonNull
  public final LinearLayout linearlayoutInternalMemory;

  @NonNull
  public final LinearLayout linearlayoutPrivacy;

  /**
   * This class sets no listeners, text or checked state on any view. It only stores the
   * references, so all behavior comes from the code that holds the binding.
   */
  @NonNull
  public final SwitchCompat switchcompat3glte;

  @NonNull
  public final SwitchCompat switchcompatUseBackgroundPlay;

  @NonNull
  public final SwitchCompat switchcompatUseHwCodec;

  @NonNull
  public final SwitchCompat switchcompatUseSeekToExact;

  @NonNull
  public final SwitchCompat switchcompatUseSystemBarHiding;

  @NonNull
  public final SwitchCompat switchcompatdownloadMode;

  @NonNull
  public final TextView textviewCacheSize;

  @NonNull
  public final TextView textviewCurrentVersion;

  @NonNull
  public final TextView textviewDefaultPlayingRate;

  @NonNull
  public final TextView textviewDefaultSeekingRange;

  @NonNull
  public final TextView textviewDeviceSerial;

  @NonNull
  public final TextView textviewExternalMemoryFreeSize;

  @NonNull
  public final TextView textviewInternalMemoryFreeSize;

  /**
   * Private, so bind is the only path to an instance, and the non-null guarantee on every field
   * depends on bind's checks running first.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView, @NonNull Button buttonDeleteCache,
      @NonNull Button buttonMinusPlayingRate, @NonNull Button buttonMinusSeekingRange,
      @NonNull Button buttonPlusPlayingRate, @NonNull Button buttonPlusSeekingRange,
      @NonNull ImageView imageviewExternalMemoryChecked,
      @NonNull ImageView imageviewInternalMemoryChecked,
      @NonNull LinearLayout linearlayoutExternalMemory,
      @NonNull LinearLayout linearlayoutInternalMemory, @NonNull LinearLayout linearlayoutPrivacy,
      @NonNull SwitchCompat switchcompat3glte,
      @NonNull SwitchCompat switchcompatUseBackgroundPlay,
      @NonNull SwitchCompat switchcompatUseHwCodec,
      @NonNull SwitchCompat switchcompatUseSeekToExact,
      @NonNull SwitchCompat switchcompatUseSystemBarHiding,
      @NonNull SwitchCompat switchcompatdownloadMode, @NonNull TextView textviewCacheSize,
      @NonNull TextView textviewCurrentVersion, @NonNull TextView textviewDefaultPlayingRate,
      @NonNull TextView textviewDefaultSeekingRange, @NonNull TextView textviewDeviceSerial,
      @NonNull TextView textviewExternalMemoryFreeSize,
      @NonNull TextView textviewInternalMemoryFreeSize) {
    this.rootView = rootView;
    this.buttonDeleteCache = buttonDeleteCache;
    this.buttonMinusPlayingRate = buttonMinusPlayingRate;
    this.buttonMinusSeekingRange = buttonMinusSeekingRange;
    this.buttonPlusPlayingRate = buttonPlusPlayingRate;
    this.buttonPlusSeekingRange = buttonPlusSeekingRange;
    this.imageviewExternalMemoryChecked = imageviewExternalMemoryChecked;
    this.imageviewInternalMemoryChecked = imageviewInternalMemoryChecked;
    this.linearlayoutExternalMemory = linearlayoutExternalMemory;
    this.linearlayoutInternalMemory = linearlayoutInternalMemory;
    this.linearlayoutPrivacy = linearlayoutPrivacy;
    this.switchcompat3glte = switchcompat3glte;
    this.switchcompatUseBackgroundPlay = switchcompatUseBackgroundPlay;
    this.switchcompatUseHwCodec = switchcompatUseHwCodec;
    this.switchcompatUseSeekToExact = switchcompatUseSeekToExact;
    this.switchcompatUseSystemBarHiding = switchcompatUseSystemBarHiding;
    this.switchcompatdownloadMode = switchcompatdownloadMode;
    this.textviewCacheSize = textviewCacheSize;
    this.textviewCurrentVersion = textviewCurrentVersion;
    this.textviewDefaultPlayingRate = textviewDefaultPlayingRate;
    this.textviewDefaultSeekingRange = textviewDefaultSeekingRange;
    this.textviewDeviceSerial = textviewDeviceSerial;
    this.textviewExternalMemoryFreeSize = textviewExternalMemoryFreeSize;
    this.textviewInternalMemoryFreeSize = textviewInternalMemoryFreeSize;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes in the XML are ignored until the view
    // is added to a container with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, because attach is always false here. Adding
    // the view is left to the explicit step below.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise addView throws
      // NullPointerException before any binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. When a lookup fails, the break leaves the block with id still
    // pointing at the missing view, and the code after the block reads it.
    int id;
    missingId: {
      // Lookups run in the same order as the fields, and the first missing one stops the search.
      // For example, if both textview_cache_size and textview_device_serial are absent, only
      // textview_cache_size is reported, and the second gap shows up only after the first is
      // restored.
      id = R.id.button_delete_cache;
      Button buttonDeleteCache = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteCache == null) {
        break missingId;
      }

      id = R.id.button_minus_playing_rate;
      Button buttonMinusPlayingRate = ViewBindings.findChildViewById(rootView, id);
      if (buttonMinusPlayingRate == null) {
        break missingId;
      }

      id = R.id.button_minus_seeking_range;
      Button buttonMinusSeekingRange = ViewBindings.findChildViewById(rootView, id);
      if (buttonMinusSeekingRange == null) {
        break missingId;
      }

      id = R.id.button_plus_playing_rate;
      Button buttonPlusPlayingRate = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlusPlayingRate == null) {
        break missingId;
      }

      id = R.id.button_plus_seeking_range;
      Button buttonPlusSeekingRange = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlusSeekingRange == null) {
        break missingId;
      }

      id = R.id.imageview_external_memory_checked;
      ImageView imageviewExternalMemoryChecked = ViewBindings.findChildViewById(rootView, id);
      if (imageviewExternalMemoryChecked == null) {
        break missingId;
      }

      id = R.id.imageview_internal_memory_checked;
      ImageView imageviewInternalMemoryChecked = ViewBindings.findChildViewById(rootView, id);
      if (imageviewInternalMemoryChecked == null) {
        break missingId;
      }

      id = R.id.linearlayout_external_memory;
      LinearLayout linearlayoutExternalMemory = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutExternalMemory == null) {
        break missingId;
      }

      id = R.id.linearlayout_internal_memory;
      LinearLayout linearlayoutInternalMemory = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutInternalMemory == null) {
        break missingId;
      }

      id = R.id.linearlayout_privacy;
      LinearLayout linearlayoutPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutPrivacy == null) {
        break missingId;
      }

      id = R.id.switchcompat_3glte;
      SwitchCompat switchcompat3glte = ViewBindings.findChildViewById(rootView, id);
      if (switchcompat3glte == null) {
        break missingId;
      }

      id = R.id.switchcompat_use_background_play;
      SwitchCompat switchcompatUseBackgroundPlay = ViewBindings.findChildViewById(rootView, id);
      if (switchcompatUseBackgroundPlay == null) {
        break missingId;
      }

      id = R.id.switchcompat_use_hw_codec;
      SwitchCompat switchcompatUseHwCodec = ViewBindings.findChildViewById(rootView, id);
      if (switchcompatUseHwCodec == null) {
        break missingId;
      }

      id = R.id.switchcompat_use_seek_to_exact;
      SwitchCompat switchcompatUseSeekToExact = ViewBindings.findChildViewById(rootView, id);
      if (switchcompatUseSeekToExact == null) {
        break missingId;
      }

      id = R.id.switchcompat_use_system_bar_hiding;
      SwitchCompat switchcompatUseSystemBarHiding = ViewBindings.findChildViewById(rootView, id);
      if (switchcompatUseSystemBarHiding == null) {
        break missingId;
      }

      id = R.id.switchcompatdownload_mode;
      SwitchCompat switchcompatdownloadMode = ViewBindings.findChildViewById(rootView, id);
      if (switchcompatdownloadMode == null) {
        break missingId;
      }

      id = R.id.textview_cache_size;
      TextView textviewCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (textviewCacheSize == null) {
        break missingId;
      }

      id = R.id.textview_current_version;
      TextView textviewCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (textviewCurrentVersion == null) {
        break missingId;
      }

      id = R.id.textview_default_playing_rate;
      TextView textviewDefaultPlayingRate = ViewBindings.findChildViewById(rootView, id);
      if (textviewDefaultPlayingRate == null) {
        break missingId;
      }

      id = R.id.textview_default_seeking_range;
      TextView textviewDefaultSeekingRange = ViewBindings.findChildViewById(rootView, id);
      if (textviewDefaultSeekingRange == null) {
        break missingId;
      }

      id = R.id.textview_device_serial;
      TextView textviewDeviceSerial = ViewBindings.findChildViewById(rootView, id);
      if (textviewDeviceSerial == null) {
        break missingId;
      }

      id = R.id.textview_external_memory_free_size;
      TextView textviewExternalMemoryFreeSize = ViewBindings.findChildViewById(rootView, id);
      if (textviewExternalMemoryFreeSize == null) {
        break missingId;
      }

      id = R.id.textview_internal_memory_free_size;
      TextView textviewInternalMemoryFreeSize = ViewBindings.findChildViewById(rootView, id);
      if (textviewInternalMemoryFreeSize == null) {
        break missingId;
      }

      // The cast throws ClassCastException rather than the missing-id exception if the layout root
      // is not a ScrollView. This step runs only after all 23 lookups have succeeded.
      return new FragmentSettingsBinding((ScrollView) rootView, buttonDeleteCache,
          buttonMinusPlayingRate, buttonMinusSeekingRange, buttonPlusPlayingRate,
          buttonPlusSeekingRange, imageviewExternalMemoryChecked, imageviewInternalMemoryChecked,
          linearlayoutExternalMemory, linearlayoutInternalMemory, linearlayoutPrivacy,
          switchcompat3glte, switchcompatUseBackgroundPlay, switchcompatUseHwCodec,
          switchcompatUseSeekToExact, switchcompatUseSystemBarHiding, switchcompatdownloadMode,
          textviewCacheSize, textviewCurrentVersion, textviewDefaultPlayingRate,
          textviewDefaultSeekingRange, textviewDeviceSerial, textviewExternalMemoryFreeSize,
          textviewInternalMemoryFreeSize);
    }
    // getResourceName returns the full package:type/entry form, so a missing cache-size view gives
    // a message ending in id/textview_cache_size rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull contract on bind, so callers
    // never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
