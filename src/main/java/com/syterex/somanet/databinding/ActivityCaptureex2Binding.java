/*
 * Provides typed fields for the activity_captureex2 layout, whose root is a FrameLayout holding a
 * SurfaceView, two hint text views, two buttons, two image views and two LinearLayouts. inflate
 * builds the tree and passes its root to bind. bind searches nine ids in order, but captureFrame
 * is not looked up: it is the root itself, so captureFrame and getRoot() return the same object.
 * The first id not found ends binding with a NullPointerException naming it.
 */
package com.syterex.somanet.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syterex.somanet.R;

public final class ActivityCaptureex2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView captureBottomHint;

  @NonNull
  public final Button captureButtonCancel;

  @NonNull
  public final Button captureButtonCreatecode;

  @NonNull
  public final ImageView captureFlashlight;

  /**
   * Holds the same FrameLayout as rootView; bind assigns it from the root, not from a child
   * lookup.
   */
  @NonNull
  public final FrameLayout captureFrame;

  /**
   * Only the reference is stored; nothing in this class touches its SurfaceHolder.
   */
  @NonNull
  public final SurfaceView capturePreviewView;

  @NonNull
  public final ImageView captureScanPhoto;

  @NonNull
  public final TextView captureTopHint;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Receives captureFrame and rootView as the same object, both taken from the root in bind.
   */
  private ActivityCaptureex2Binding(@NonNull FrameLayout rootView,
      @NonNull TextView captureBottomHint, @NonNull Button captureButtonCancel,
      @NonNull Button captureButtonCreatecode, @NonNull ImageView captureFlashlight,
      @NonNull FrameLayout captureFrame, @NonNull SurfaceView capturePreviewView,
      @NonNull ImageView captureScanPhoto, @NonNull TextView captureTopHint,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2) {
    this.rootView = rootView;
    this.captureBottomHint = captureBottomHint;
    this.captureButtonCancel = captureButtonCancel;
    this.captureButtonCreatecode = captureButtonCreatecode;
    this.captureFlashlight = captureFlashlight;
    this.captureFrame = captureFrame;
    this.capturePreviewView = capturePreviewView;
    this.captureScanPhoto = captureScanPhoto;
    this.captureTopHint = captureTopHint;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureex2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureex2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the FrameLayout root that bind expects. When attachToParent is
    // true, parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.activity_captureex2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureex2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.capture_bottom_hint;
      TextView captureBottomHint = ViewBindings.findChildViewById(rootView, id);
      if (captureBottomHint == null) {
        break missingId;
      }

      id = R.id.capture_button_cancel;
      Button captureButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (captureButtonCancel == null) {
        break missingId;
      }

      id = R.id.capture_button_createcode;
      Button captureButtonCreatecode = ViewBindings.findChildViewById(rootView, id);
      if (captureButtonCreatecode == null) {
        break missingId;
      }

      id = R.id.capture_flashlight;
      ImageView captureFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (captureFlashlight == null) {
        break missingId;
      }

      // Casting the root here, before the remaining lookups, means a root that is not a
      // FrameLayout throws ClassCastException at this point even if later ids are also missing. No
      // break can happen here, so id still holds capture_flashlight's id.
      FrameLayout captureFrame = (FrameLayout) rootView;

      // findChildViewById searches the root's children and their descendants, never the root
      // itself.
      id = R.id.capture_preview_view;
      SurfaceView capturePreviewView = ViewBindings.findChildViewById(rootView, id);
      if (capturePreviewView == null) {
        break missingId;
      }

      id = R.id.capture_scan_photo;
      ImageView captureScanPhoto = ViewBindings.findChildViewById(rootView, id);
      if (captureScanPhoto == null) {
        break missingId;
      }

      id = R.id.capture_top_hint;
      TextView captureTopHint = ViewBindings.findChildViewById(rootView, id);
      if (captureTopHint == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // Passing both (FrameLayout) rootView and captureFrame stores the root twice, once as
      // rootView and once as captureFrame.
      return new ActivityCaptureex2Binding((FrameLayout) rootView, captureBottomHint,
          captureButtonCancel, captureButtonCreatecode, captureFlashlight, captureFrame,
          capturePreviewView, captureScanPhoto, captureTopHint, linearLayout1, linearLayout2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
