/*
 * Holds typed references to fourteen views of the activity_boarding_lecturer layout under a
 * LinearLayout root: a button, an image, two nested LinearLayouts, a progress bar, a
 * RelativeLayout, two spinners and six text views. inflate produces the view tree and passes its
 * root to bind; bind resolves the children and calls the private constructor. The lookups run in
 * the same order as the fields, and the first failure ends binding with an exception naming that
 * id. A layout edit that drops or renames any of these ids therefore shows up on the first bind,
 * not later as a null field.
 */
package com.syterex.somanet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syterex.somanet.R;

public final class ActivityBoardingLecturerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnstart;

  @NonNull
  public final ImageView imgerror;

  @NonNull
  public final LinearLayout lnlclasses;

  @NonNull
  public final LinearLayout lnlcourse;

  @NonNull
  public final ProgressBar prb;

  @NonNull
  public final RelativeLayout rlvloading;

  @NonNull
  public final Spinner spclass;

  @NonNull
  public final Spinner spcourse;

  @NonNull
  public final TextView txterror;

  @NonNull
  public final TextView txtexit;

  @NonNull
  public final TextView txtlecturer;

  @NonNull
  public final TextView txtretry;

  @NonNull
  public final TextView txtstatus;

  @NonNull
  public final TextView txttitle;

  /**
   * All fourteen arguments come from successful lookups in bind, so no field is ever null.
   */
  private ActivityBoardingLecturerBinding(@NonNull LinearLayout rootView, @NonNull Button btnstart,
      @NonNull ImageView imgerror, @NonNull LinearLayout lnlclasses, @NonNull LinearLayout lnlcourse,
      @NonNull ProgressBar prb, @NonNull RelativeLayout rlvloading, @NonNull Spinner spclass,
      @NonNull Spinner spcourse, @NonNull TextView txterror, @NonNull TextView txtexit,
      @NonNull TextView txtlecturer, @NonNull TextView txtretry, @NonNull TextView txtstatus,
      @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.btnstart = btnstart;
    this.imgerror = imgerror;
    this.lnlclasses = lnlclasses;
    this.lnlcourse = lnlcourse;
    this.prb = prb;
    this.rlvloading = rlvloading;
    this.spclass = spclass;
    this.spcourse = spcourse;
    this.txterror = txterror;
    this.txtexit = txtexit;
    this.txtlecturer = txtlecturer;
    this.txtretry = txtretry;
    this.txtstatus = txtstatus;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBoardingLecturerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: layout_ attributes on the layout's root are not resolved against any
    // parent, and the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBoardingLecturerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root for bind; the optional attach
    // is then an explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_boarding_lecturer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBoardingLecturerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If any lookup fails, the labeled block lets it jump past the return straight to the throw,
    // and id still holds that lookup's id.
    missingId: {
      id = R.id.btnstart;
      Button btnstart = ViewBindings.findChildViewById(rootView, id);
      if (btnstart == null) {
        break missingId;
      }

      id = R.id.imgerror;
      ImageView imgerror = ViewBindings.findChildViewById(rootView, id);
      if (imgerror == null) {
        break missingId;
      }

      id = R.id.lnlclasses;
      LinearLayout lnlclasses = ViewBindings.findChildViewById(rootView, id);
      if (lnlclasses == null) {
        break missingId;
      }

      id = R.id.lnlcourse;
      LinearLayout lnlcourse = ViewBindings.findChildViewById(rootView, id);
      if (lnlcourse == null) {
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

      id = R.id.spclass;
      Spinner spclass = ViewBindings.findChildViewById(rootView, id);
      if (spclass == null) {
        break missingId;
      }

      id = R.id.spcourse;
      Spinner spcourse = ViewBindings.findChildViewById(rootView, id);
      if (spcourse == null) {
        break missingId;
      }

      id = R.id.txterror;
      TextView txterror = ViewBindings.findChildViewById(rootView, id);
      if (txterror == null) {
        break missingId;
      }

      id = R.id.txtexit;
      TextView txtexit = ViewBindings.findChildViewById(rootView, id);
      if (txtexit == null) {
        break missingId;
      }

      id = R.id.txtlecturer;
      TextView txtlecturer = ViewBindings.findChildViewById(rootView, id);
      if (txtlecturer == null) {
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

      id = R.id.txttitle;
      TextView txttitle = ViewBindings.findChildViewById(rootView, id);
      if (txttitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the cast assumes the layout root
      // is a LinearLayout and throws ClassCastException if it is not.
      return new ActivityBoardingLecturerBinding((LinearLayout) rootView, btnstart, imgerror,
          lnlclasses, lnlcourse, prb, rlvloading, spclass, spcourse, txterror, txtexit, txtlecturer,
          txtretry, txtstatus, txttitle);
    }
    // getResourceName turns the int id into a package:id/name string. If btnstart and txttitle
    // were both absent, only btnstart would be reported, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
