/*
 * Binds the views of the activity_captureex layout to typed final fields. inflate builds the view
 * tree and passes its root to bind, which finds the preview surface, the two image views, the text
 * view and the button by id. bind can also be used on a tree inflated elsewhere. The private
 * constructor is reached only after every lookup succeeds, so no field of a built binding is null.
 */
package com.syterex.somanet.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syterex.somanet.R;

public final class ActivityCaptureexBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SurfaceView capturePreviewView;

  @NonNull
  public final ImageView imgclose;

  @NonNull
  public final ImageView imgflash;

  @NonNull
  public final TextView txtinfo;

  @NonNull
  public final Button vcapture;

  private ActivityCaptureexBinding(@NonNull RelativeLayout rootView,
      @NonNull SurfaceView capturePreviewView, @NonNull ImageView imgclose,
      @NonNull ImageView imgflash, @NonNull TextView txtinfo, @NonNull Button vcapture) {
    this.rootView = rootView;
    this.capturePreviewView = capturePreviewView;
    this.imgclose = imgclose;
    this.imgflash = imgflash;
    this.txtinfo = txtinfo;
    this.vcapture = vcapture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets layout params that fit it.
    // Attaching is left to the addView call below in every case.
    View root = inflater.inflate(R.layout.activity_captureex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureexBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried. It
    // skips the return and lands on the throw, which turns that id into a resource name for the
    // message.
    missingId: {
      id = R.id.capture_preview_view;
      SurfaceView capturePreviewView = ViewBindings.findChildViewById(rootView, id);
      if (capturePreviewView == null) {
        break missingId;
      }

      id = R.id.imgclose;
      ImageView imgclose = ViewBindings.findChildViewById(rootView, id);
      if (imgclose == null) {
        break missingId;
      }

      id = R.id.imgflash;
      ImageView imgflash = ViewBindings.findChildViewById(rootView, id);
      if (imgflash == null) {
        break missingId;
      }

      id = R.id.txtinfo;
      TextView txtinfo = ViewBindings.findChildViewById(rootView, id);
      if (txtinfo == null) {
        break missingId;
      }

      id = R.id.vcapture;
      Button vcapture = ViewBindings.findChildViewById(rootView, id);
      if (vcapture == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout. Any other root type fails this cast with
      // ClassCastException, even when all five views were found.
      return new ActivityCaptureexBinding((RelativeLayout) rootView, capturePreviewView, imgclose,
          imgflash, txtinfo, vcapture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
