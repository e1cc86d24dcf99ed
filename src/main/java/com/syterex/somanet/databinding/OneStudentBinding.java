/*
 * Gives typed access to the views of the one_student layout: a LinearLayout root that holds
 * another LinearLayout, a CircleImageView and six TextViews. inflate builds the tree and passes
 * its root to bind, which resolves all eight children by id before the private constructor stores
 * them in final fields. A view already inflated from one_student can be bound directly with bind.
 */
package com.syterex.somanet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syterex.somanet.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class OneStudentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lnlphone;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView txtstcard;

  @NonNull
  public final TextView txtstclass;

  @NonNull
  public final TextView txtstname;

  @NonNull
  public final TextView txtstphone;

  @NonNull
  public final TextView txtstregno;

  @NonNull
  public final TextView txtstrelation;

  private OneStudentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lnlphone,
      @NonNull CircleImageView profileImage, @NonNull TextView txtstcard,
      @NonNull TextView txtstclass, @NonNull TextView txtstname, @NonNull TextView txtstphone,
      @NonNull TextView txtstregno, @NonNull TextView txtstrelation) {
    this.rootView = rootView;
    this.lnlphone = lnlphone;
    this.profileImage = profileImage;
    this.txtstcard = txtstcard;
    this.txtstclass = txtstclass;
    this.txtstname = txtstname;
    this.txtstphone = txtstphone;
    this.txtstregno = txtstregno;
    this.txtstrelation = txtstrelation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneStudentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent. The result is detached, and its root keeps no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params, and attaching is done by addView after
    // inflation. Passing true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.one_student, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneStudentBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a failed lookup breaks out with id naming the
    // missing view. lnlphone is checked first, so if several views are absent the message names
    // the earliest in this order.
    missingId: {
      id = R.id.lnlphone;
      LinearLayout lnlphone = ViewBindings.findChildViewById(rootView, id);
      if (lnlphone == null) {
        break missingId;
      }

      id = R.id.profile_image;
      // The found view is assigned to a CircleImageView without a check, so a view of another
      // class under that id throws ClassCastException.
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.txtstcard;
      TextView txtstcard = ViewBindings.findChildViewById(rootView, id);
      if (txtstcard == null) {
        break missingId;
      }

      id = R.id.txtstclass;
      TextView txtstclass = ViewBindings.findChildViewById(rootView, id);
      if (txtstclass == null) {
        break missingId;
      }

      id = R.id.txtstname;
      TextView txtstname = ViewBindings.findChildViewById(rootView, id);
      if (txtstname == null) {
        break missingId;
      }

      id = R.id.txtstphone;
      TextView txtstphone = ViewBindings.findChildViewById(rootView, id);
      if (txtstphone == null) {
        break missingId;
      }

      id = R.id.txtstregno;
      TextView txtstregno = ViewBindings.findChildViewById(rootView, id);
      if (txtstregno == null) {
        break missingId;
      }

      id = R.id.txtstrelation;
      TextView txtstrelation = ViewBindings.findChildViewById(rootView, id);
      if (txtstrelation == null) {
        break missingId;
      }

      // The cast runs last, so a root other than a LinearLayout throws ClassCastException after
      // all lookups succeed.
      return new OneStudentBinding((LinearLayout) rootView, lnlphone, profileImage, txtstcard,
          txtstclass, txtstname, txtstphone, txtstregno, txtstrelation);
    }
    // Only reached through break; turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
