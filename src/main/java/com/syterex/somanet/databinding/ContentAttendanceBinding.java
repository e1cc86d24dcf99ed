/*
 * Binds the content_attendance layout, rooted at a NestedScrollView, to eight typed view fields,
 * including a Material FloatingActionButton. inflate builds the tree and passes its root to bind.
 * bind confirms that each required id exists below that root, then stores the views through the
 * private constructor or throws, naming the first id not found.
 */
package com.syterex.somanet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syterex.somanet.R;

/**
 * getRoot returns NestedScrollView rather than LinearLayout, so code that adds this layout to a
 * parent gets the scroll container itself.
 */
public final class ContentAttendanceBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView imgerror;

  @NonNull
  public final LinearLayout lnlstudents;

  @NonNull
  public final ProgressBar prb;

  @NonNull
  public final RelativeLayout rlvloading;

  @NonNull
  public final TextView txtcount;

  @NonNull
  public final TextView txtretry;

  @NonNull
  public final TextView txtstatus;

  /**
   * Stores the eight views exactly as bind passes them. It has no checks of its own.
   */
  private ContentAttendanceBinding(@NonNull NestedScrollView rootView,
      @NonNull FloatingActionButton fab, @NonNull ImageView imgerror,
      @NonNull LinearLayout lnlstudents, @NonNull ProgressBar prb,
      @NonNull RelativeLayout rlvloading, @NonNull TextView txtcount, @NonNull TextView txtretry,
      @NonNull TextView txtstatus) {
    this.rootView = rootView;
    this.fab = fab;
    this.imgerror = imgerror;
    this.lnlstudents = lnlstudents;
    this.prb = prb;
    this.rlvloading = rlvloading;
    this.txtcount = txtcount;
    this.txtretry = txtretry;
    this.txtstatus = txtstatus;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it without a
   * check.
   */
  @NonNull
  public static ContentAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater, so bind receives the NestedScrollView root even
    // when a parent is supplied.
    View root = inflater.inflate(R.layout.content_attendance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAttendanceBinding bind(@NonNull View rootView) {
    int id;
    // All eight checks break to the same throw. The return inside the block is reached only when
    // every view is found.
    missingId: {
      // Setting id before each lookup means that after a break it still holds the failing id.
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.imgerror;
      ImageView imgerror = ViewBindings.findChildViewById(rootView, id);
      if (imgerror == null) {
        break missingId;
      }

      id = R.id.lnlstudents;
      LinearLayout lnlstudents = ViewBindings.findChildViewById(rootView, id);
      if (lnlstudents == null) {
        break missingId;
      }

      id = R.id.prb;
      ProgressBar prb = ViewBindings.findChildViewById(rootView, id);
      if (prb == null) {
        break missingId;
      }

      id = R.id.rlvloading;
      RelativeLayout rlvloading = ViewBindings.findChildViewById(rootView, id);
      if (rlvloading == null) {
        break missingId;
      }

      id = R.id.txtcount;
      TextView txtcount = ViewBindings.findChildViewById(rootView, id);
      if (txtcount == null) {
        break missingId;
      }

      id = R.id.txtretry;
      TextView txtretry = ViewBindings.findChildViewById(rootView, id);
      if (txtretry == null) {
        break missingId;
      }

      id = R.id.txtstatus;
      TextView txtstatus = ViewBindings.findChildViewById(rootView, id);
      if (txtstatus == null) {
        break missingId;
      }

      // Requires the layout's root element to be a NestedScrollView. Any other type fails this
      // cast with ClassCastException.
      return new ContentAttendanceBinding((NestedScrollView) rootView, fab, imgerror, lnlstudents,
          prb, rlvloading, txtcount, txtretry, txtstatus);
    }
    // Example: if fab, imgerror and lnlstudents are found but prb is not, id is R.id.prb. The
    // message names com.syterex.somanet:id/prb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
