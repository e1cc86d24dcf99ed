/*
 * Gives typed access to the eight required views of the activity_student layout: two Buttons, an
 * ImageView, two LinearLayouts, two TextViews and a ProgressBar. inflate builds the tree, adds it
 * to a parent only when asked, and always finishes in bind. bind resolves the ids one by one and
 * builds the instance only when all eight exist; otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.syterex.somanet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syterex.somanet.R;

public final class ActivityStudentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnassign;

  @NonNull
  public final Button btnimage;

  @NonNull
  public final ImageView imgnotif;

  @NonNull
  public final LinearLayout lnlcard;

  /**
   * Typed as TextView because bind assigns its lookup to a TextView variable. If the layout
   * element with this id is another View type, bind fails with ClassCastException.
   */
  @NonNull
  public final TextView lnlinfo;

  @NonNull
  public final LinearLayout lnlnotif;

  @NonNull
  public final ProgressBar prb;

  @NonNull
  public final TextView txtcountdown;

  private ActivityStudentBinding(@NonNull LinearLayout rootView, @NonNull Button btnassign,
      @NonNull Button btnimage, @NonNull ImageView imgnotif, @NonNull LinearLayout lnlcard,
      @NonNull TextView lnlinfo, @NonNull LinearLayout lnlnotif, @NonNull ProgressBar prb,
      @NonNull TextView txtcountdown) {
    this.rootView = rootView;
    this.btnassign = btnassign;
    this.btnimage = btnimage;
    this.imgnotif = imgnotif;
    this.lnlcard = lnlcard;
    this.lnlinfo = lnlinfo;
    this.lnlnotif = lnlnotif;
    this.prb = prb;
    this.txtcountdown = txtcountdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    // attachToParent is false, so addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root, which bind
    // needs, rather than the parent. Adding to the parent is done separately below.
    View root = inflater.inflate(R.layout.activity_student, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // Traced: if btnassign, btnimage and imgnotif are found but lnlcard is not, the break leaves
    // id = R.id.lnlcard. The four lookups after it are skipped, and the exception names lnlcard.
    missingId: {
      id = R.id.btnassign;
      Button btnassign = ViewBindings.findChildViewById(rootView, id);
      if (btnassign == null) {
        break missingId;
      }

      id = R.id.btnimage;
      Button btnimage = ViewBindings.findChildViewById(rootView, id);
      if (btnimage == null) {
        break missingId;
      }

      id = R.id.imgnotif;
      ImageView imgnotif = ViewBindings.findChildViewById(rootView, id);
      if (imgnotif == null) {
        break missingId;
      }

      id = R.id.lnlcard;
      LinearLayout lnlcard = ViewBindings.findChildViewById(rootView, id);
      if (lnlcard == null) {
        break missingId;
      }

      id = R.id.lnlinfo;
      TextView lnlinfo = ViewBindings.findChildViewById(rootView, id);
      if (lnlinfo == null) {
        break missingId;
      }

      id = R.id.lnlnotif;
      LinearLayout lnlnotif = ViewBindings.findChildViewById(rootView, id);
      if (lnlnotif == null) {
        break missingId;
      }

      id = R.id.prb;
      ProgressBar prb = ViewBindings.findChildViewById(rootView, id);
      if (prb == null) {
        break missingId;
      }

      id = R.id.txtcountdown;
      TextView txtcountdown = ViewBindings.findChildViewById(rootView, id);
      if (txtcountdown == null) {
        break missingId;
      }

      return new ActivityStudentBinding((LinearLayout) rootView, btnassign, btnimage, imgnotif,
          lnlcard, lnlinfo, lnlnotif, prb, txtcountdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
