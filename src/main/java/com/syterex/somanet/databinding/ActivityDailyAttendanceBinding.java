/*
 * Binds the activity_daily_attendance layout to final fields: a LinearLayout root holding two
 * image views, two inner LinearLayouts and six text views. inflate creates the tree and calls
 * bind. bind finds each of the ten views by id in a fixed order and passes them to the private
 * constructor, so a returned binding has every field set. A layout missing any of the ten ids
 * makes bind throw instead of returning a partial binding.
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

public final class ActivityDailyAttendanceBinding implements ViewBinding {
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
   * Only bind calls this, and only with views it has already checked for null, which is what backs
   * the NonNull marks on the public fields.
   */
  private ActivityDailyAttendanceBinding(@NonNull LinearLayout rootView,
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
  public static ActivityDailyAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container. The caller places
    // it, for instance by passing getRoot() to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, is used only to build layout params for the root. Attaching is
    // done by the addView call below, not by the inflater.
    View root = inflater.inflate(R.layout.activity_daily_attendance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyAttendanceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is reassigned before each lookup, so when a lookup misses and breaks out of this block,
    // id is exactly the one that failed. The throw after the block depends on that.
    missingId: {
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

      // The root view must be a LinearLayout. Any other root type fails this cast even though all
      // ten views were found.
      return new ActivityDailyAttendanceBinding((LinearLayout) rootView, imgclose, imgstudent,
          lnlinfo, lnlstudent, txtclass, txtmaintitle, txtname, txtregno, txtstatus, txttime);
    }
    // getResourceName gives the package:type/name form of the id, so a missing txtstatus is
    // reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
