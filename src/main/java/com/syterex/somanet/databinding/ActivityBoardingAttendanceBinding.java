/*
 * Builds the typed view holder for the activity_boarding_attendance layout, whose root is a
 * LinearLayout: two images, two nested LinearLayouts and six text views. Callers reach it through
 * inflate, which inflates the layout and may attach it to a parent, or through bind when a view
 * tree already exists. bind resolves the ten children by id in declaration order and stops at the
 * first one missing, so the error names that view and no later one. Every public field is final
 * and assigned once, so the holder reflects the tree as it was at bind time.
 */
package com.syterex.somanet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syterex.somanet.R;

public final class ActivityBoardingAttendanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgclose;

  @NonNull
  public final ImageView imgstudent;

  @NonNull
  public final LinearLayout lnlinfo;

  @NonNull
  public final LinearLayout lnlstudent;

  @NonNull
  public final TextView txtclass;

  @NonNull
  public final TextView txtmaintitle;

  @NonNull
  public final TextView txtname;

  @NonNull
  public final TextView txtregno;

  @NonNull
  public final TextView txtstatus;

  @NonNull
  public final TextView txttime;

  /**
   * Takes views that bind has already resolved; nothing is looked up or checked here.
   */
  private ActivityBoardingAttendanceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgclose, @NonNull ImageView imgstudent, @NonNull LinearLayout lnlinfo,
      @NonNull LinearLayout lnlstudent, @NonNull TextView txtclass, @NonNull TextView txtmaintitle,
      @NonNull TextView txtname, @NonNull TextView txtregno, @NonNull TextView txtstatus,
      @NonNull TextView txttime) {
    this.rootView = rootView;
    this.imgclose = imgclose;
    this.imgstudent = imgstudent;
    this.lnlinfo = lnlinfo;
    this.lnlstudent = lnlstudent;
    this.txtclass = txtclass;
    this.txtmaintitle = txtmaintitle;
    this.txtname = txtname;
    this.txtregno = txtregno;
    this.txtstatus = txtstatus;
    this.txttime = txttime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBoardingAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the returned root is detached, and the caller must
    // place it, for example with setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBoardingAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root rather than parent, which bind needs; adding it
    // afterwards with addView gives the same tree. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_boarding_attendance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBoardingAttendanceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores its id in id before searching, so a break always carries the id of the
      // view that failed.
      id = R.id.imgclose;
      ImageView imgclose = ViewBindings.findChildViewById(rootView, id);
      if (imgclose == null) {
        break missingId;
      }

      id = R.id.imgstudent;
      ImageView imgstudent = ViewBindings.findChildViewById(rootView, id);
      if (imgstudent == null) {
        break missingId;
      }

      id = R.id.lnlinfo;
      LinearLayout lnlinfo = ViewBindings.findChildViewById(rootView, id);
      if (lnlinfo == null) {
        break missingId;
      }

      id = R.id.lnlstudent;
      LinearLayout lnlstudent = ViewBindings.findChildViewById(rootView, id);
      if (lnlstudent == null) {
        break missingId;
      }

      id = R.id.txtclass;
      TextView txtclass = ViewBindings.findChildViewById(rootView, id);
      if (txtclass == null) {
        break missingId;
      }

      id = R.id.txtmaintitle;
      TextView txtmaintitle = ViewBindings.findChildViewById(rootView, id);
      if (txtmaintitle == null) {
        break missingId;
      }

      id = R.id.txtname;
      TextView txtname = ViewBindings.findChildViewById(rootView, id);
      if (txtname == null) {
        break missingId;
      }

      id = R.id.txtregno;
      TextView txtregno = ViewBindings.findChildViewById(rootView, id);
      if (txtregno == null) {
        break missingId;
      }

      id = R.id.txtstatus;
      TextView txtstatus = ViewBindings.findChildViewById(rootView, id);
      if (txtstatus == null) {
        break missingId;
      }

      id = R.id.txttime;
      TextView txttime = ViewBindings.findChildViewById(rootView, id);
      if (txttime == null) {
        break missingId;
      }

      // The cast runs only after all ten lookups succeed; a root of another type fails here with
      // ClassCastException, not with the missing-view message.
      return new ActivityBoardingAttendanceBinding((LinearLayout) rootView, imgclose, imgstudent,
          lnlinfo, lnlstudent, txtclass, txtmaintitle, txtname, txtregno, txtstatus, txttime);
    }
    // id names the failed lookup. For example, a missing txtname gives a message ending
    // "com.syterex.somanet:id/txtname", even if txtregno is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
