/*
 * Binds the activity_transport layout, whose root is a LinearLayout, to thirteen typed view
 * fields. inflate creates the tree and calls bind, and bind can also wrap a tree that already
 * exists. bind checks each required id among rootView's descendants and constructs the object only
 * when all of them are present. Otherwise it throws a NullPointerException that names the first id
 * it could not find.
 */
package com.syterex.somanet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syterex.somanet.R;

/**
 * Every public field is final and is set once, by the private constructor, from views that bind
 * located.
 */
public final class ActivityTransportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgcard;

  @NonNull
  public final LinearLayout lnlstudent;

  @NonNull
  public final ListView lvstudent;

  @NonNull
  public final ProgressBar prb;

  @NonNull
  public final RelativeLayout rlvnofitication;

  @NonNull
  public final TextView txtbus;

  @NonNull
  public final TextView txtclose;

  @NonNull
  public final TextView txtinfo;

  @NonNull
  public final TextView txtplace;

  @NonNull
  public final TextView txtroute;

  @NonNull
  public final TextView txtroutedetails;

  @NonNull
  public final TextView txtstcount;

  @NonNull
  public final TextView txtstudents;

  /**
   * Takes the views already found by bind and assigns them. It does no lookup or validation of its
   * own.
   */
  private ActivityTransportBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgcard,
      @NonNull LinearLayout lnlstudent, @NonNull ListView lvstudent, @NonNull ProgressBar prb,
      @NonNull RelativeLayout rlvnofitication, @NonNull TextView txtbus, @NonNull TextView txtclose,
      @NonNull TextView txtinfo, @NonNull TextView txtplace, @NonNull TextView txtroute,
      @NonNull TextView txtroutedetails, @NonNull TextView txtstcount,
      @NonNull TextView txtstudents) {
    this.rootView = rootView;
    this.imgcard = imgcard;
    this.lnlstudent = lnlstudent;
    this.lvstudent = lvstudent;
    this.prb = prb;
    this.rlvnofitication = rlvnofitication;
    this.txtbus = txtbus;
    this.txtclose = txtclose;
    this.txtinfo = txtinfo;
    this.txtplace = txtplace;
    this.txtroute = txtroute;
    this.txtroutedetails = txtroutedetails;
    this.txtstcount = txtstcount;
    this.txtstudents = txtstudents;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the returned root has no layout params taken from a
   * container.
   */
  @NonNull
  public static ActivityTransportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. When attaching is wanted, addView below does it, so bind still
    // gets the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_transport, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransportBinding bind(@NonNull View rootView) {
    // Shared by all thirteen checks. After a break it still identifies the lookup that returned
    // null.
    int id;
    // Each break jumps past the return to the throw after the block. Reaching the return means all
    // thirteen views were found.
    missingId: {
      id = R.id.imgcard;
      // findChildViewById searches below rootView. A view with this id elsewhere in the window is
      // not found.
      ImageView imgcard = ViewBindings.findChildViewById(rootView, id);
      if (imgcard == null) {
        break missingId;
      }

      id = R.id.lnlstudent;
      LinearLayout lnlstudent = ViewBindings.findChildViewById(rootView, id);
      if (lnlstudent == null) {
        break missingId;
      }

      id = R.id.lvstudent;
      ListView lvstudent = ViewBindings.findChildViewById(rootView, id);
      if (lvstudent == null) {
        break missingId;
      }

      id = R.id.prb;
      ProgressBar prb = ViewBindings.findChildViewById(rootView, id);
      if (prb == null) {
        break missingId;
      }

      id = R.id.rlvnofitication;
      RelativeLayout rlvnofitication = ViewBindings.findChildViewById(rootView, id);
      if (rlvnofitication == null) {
        break missingId;
      }

      id = R.id.txtbus;
      TextView txtbus = ViewBindings.findChildViewById(rootView, id);
      if (txtbus == null) {
        break missingId;
      }

      id = R.id.txtclose;
      TextView txtclose = ViewBindings.findChildViewById(rootView, id);
      if (txtclose == null) {
        break missingId;
      }

      id = R.id.txtinfo;
      TextView txtinfo = ViewBindings.findChildViewById(rootView, id);
      if (txtinfo == null) {
        break missingId;
      }

      id = R.id.txtplace;
      TextView txtplace = ViewBindings.findChildViewById(rootView, id);
      if (txtplace == null) {
        break missingId;
      }

      id = R.id.txtroute;
      TextView txtroute = ViewBindings.findChildViewById(rootView, id);
      if (txtroute == null) {
        break missingId;
      }

      id = R.id.txtroutedetails;
      TextView txtroutedetails = ViewBindings.findChildViewById(rootView, id);
      if (txtroutedetails == null) {
        break missingId;
      }

      id = R.id.txtstcount;
      TextView txtstcount = ViewBindings.findChildViewById(rootView, id);
      if (txtstcount == null) {
        break missingId;
      }

      id = R.id.txtstudents;
      TextView txtstudents = ViewBindings.findChildViewById(rootView, id);
      if (txtstudents == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes that type for the layout root. A root of another type
      // raises ClassCastException at this point.
      return new ActivityTransportBinding((LinearLayout) rootView, imgcard, lnlstudent, lvstudent,
          prb, rlvnofitication, txtbus, txtclose, txtinfo, txtplace, txtroute, txtroutedetails,
          txtstcount, txtstudents);
    }
    // Example: if rlvnofitication is the first id absent, the lookups for imgcard through prb
    // succeed, and id is R.id.rlvnofitication. The message then ends with
    // com.syterex.somanet:id/rlvnofitication.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
