/*
 * Gives typed, non-null access to the views of the activity_teacher_welcome layout so callers do
 * not look them up by id themselves. Both inflate overloads build the tree and pass its root to
 * bind, and bind can also be called on a tree inflated elsewhere. bind finds the sixteen required
 * children, hands them with the root to the private constructor, and throws instead of returning a
 * partial binding. An instance never changes after construction, and getRoot returns the outer
 * LinearLayout.
 */
package com.syterex.somanet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syterex.somanet.R;

/**
 * bind is the only path to the private constructor, so every field refers to a view that bind
 * actually found under rootView.
 */
public final class ActivityTeacherWelcomeBinding implements ViewBinding {
  /**
   * Stays private and is reached only through getRoot, which gives the ViewBinding contract a
   * LinearLayout rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnlogout;

  @NonNull
  public final ImageView imgnotif;

  @NonNull
  public final LinearLayout lnlattendance;

  @NonNull
  public final LinearLayout lnldailyattendance;

  @NonNull
  public final LinearLayout lnlleaves;

  @NonNull
  public final LinearLayout lnlmarksentry;

  @NonNull
  public final LinearLayout lnlnotif;

  @NonNull
  public final LinearLayout lnlstudent;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView txtattendance;

  @NonNull
  public final TextView txtdailyattendance;

  @NonNull
  public final TextView txtinfo;

  @NonNull
  public final TextView txtleaves;

  @NonNull
  public final TextView txtmarksentry;

  @NonNull
  public final TextView txtstatus;

  @NonNull
  public final TextView txtstudent;

  /**
   * Only stores references and checks nothing, so bind must pass the views in exactly this
   * parameter order.
   */
  private ActivityTeacherWelcomeBinding(@NonNull LinearLayout rootView, @NonNull Button btnlogout,
      @NonNull ImageView imgnotif, @NonNull LinearLayout lnlattendance,
      @NonNull LinearLayout lnldailyattendance, @NonNull LinearLayout lnlleaves,
      @NonNull LinearLayout lnlmarksentry, @NonNull LinearLayout lnlnotif,
      @NonNull LinearLayout lnlstudent, @NonNull TextView textView3, @NonNull TextView txtattendance,
      @NonNull TextView txtdailyattendance, @NonNull TextView txtinfo, @NonNull TextView txtleaves,
      @NonNull TextView txtmarksentry, @NonNull TextView txtstatus, @NonNull TextView txtstudent) {
    this.rootView = rootView;
    this.btnlogout = btnlogout;
    this.imgnotif = imgnotif;
    this.lnlattendance = lnlattendance;
    this.lnldailyattendance = lnldailyattendance;
    this.lnlleaves = lnlleaves;
    this.lnlmarksentry = lnlmarksentry;
    this.lnlnotif = lnlnotif;
    this.lnlstudent = lnlstudent;
    this.textView3 = textView3;
    this.txtattendance = txtattendance;
    this.txtdailyattendance = txtdailyattendance;
    this.txtinfo = txtinfo;
    this.txtleaves = txtleaves;
    this.txtmarksentry = txtmarksentry;
    this.txtstatus = txtstatus;
    this.txtstudent = txtstudent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no ViewGroup to build layout params from, so the root
   * element's layout_ attributes are ignored until the view is added to some parent.
   */
  @NonNull
  public static ActivityTeacherWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only when attachToParent is false, because parent.addView is called
   * without a null check.
   */
  @NonNull
  public static ActivityTeacherWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params that fit it, but attaching stays false.
    // That way inflate returns the layout's own root rather than the parent, and bind receives the
    // right view.
    View root = inflater.inflate(R.layout.activity_teacher_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ids in the same order as the constructor parameters. Only the first missing one
   * is reported, even if several are absent.
   */
  @NonNull
  public static ActivityTeacherWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // With a labelled block, every failed check can break to the single throw below instead of
    // repeating it sixteen times.
    missingId: {
      // id is overwritten before each lookup, so at any break it holds the id that just failed.
      id = R.id.btnlogout;
      Button btnlogout = ViewBindings.findChildViewById(rootView, id);
      if (btnlogout == null) {
        break missingId;
      }

      id = R.id.imgnotif;
      ImageView imgnotif = ViewBindings.findChildViewById(rootView, id);
      if (imgnotif == null) {
        break missingId;
      }

      id = R.id.lnlattendance;
      LinearLayout lnlattendance = ViewBindings.findChildViewById(rootView, id);
      if (lnlattendance == null) {
        break missingId;
      }

      id = R.id.lnldailyattendance;
      LinearLayout lnldailyattendance = ViewBindings.findChildViewById(rootView, id);
      if (lnldailyattendance == null) {
        break missingId;
      }

      id = R.id.lnlleaves;
      LinearLayout lnlleaves = ViewBindings.findChildViewById(rootView, id);
      if (lnlleaves == null) {
        break missingId;
      }

      id = R.id.lnlmarksentry;
      LinearLayout lnlmarksentry = ViewBindings.findChildViewById(rootView, id);
      if (lnlmarksentry == null) {
        break missingId;
      }

      id = R.id.lnlnotif;
      LinearLayout lnlnotif = ViewBindings.findChildViewById(rootView, id);
      if (lnlnotif == null) {
        break missingId;
      }

      id = R.id.lnlstudent;
      LinearLayout lnlstudent = ViewBindings.findChildViewById(rootView, id);
      if (lnlstudent == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.txtattendance;
      TextView txtattendance = ViewBindings.findChildViewById(rootView, id);
      if (txtattendance == null) {
        break missingId;
      }

      id = R.id.txtdailyattendance;
      TextView txtdailyattendance = ViewBindings.findChildViewById(rootView, id);
      if (txtdailyattendance == null) {
        break missingId;
      }

      id = R.id.txtinfo;
      TextView txtinfo = ViewBindings.findChildViewById(rootView, id);
      if (txtinfo == null) {
        break missingId;
      }

      id = R.id.txtleaves;
      TextView txtleaves = ViewBindings.findChildViewById(rootView, id);
      if (txtleaves == null) {
        break missingId;
      }

      id = R.id.txtmarksentry;
      TextView txtmarksentry = ViewBindings.findChildViewById(rootView, id);
      if (txtmarksentry == null) {
        break missingId;
      }

      id = R.id.txtstatus;
      TextView txtstatus = ViewBindings.findChildViewById(rootView, id);
      if (txtstatus == null) {
        break missingId;
      }

      id = R.id.txtstudent;
      TextView txtstudent = ViewBindings.findChildViewById(rootView, id);
      if (txtstudent == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout. Any other root fails
      // here with ClassCastException, only after every lookup has succeeded.
      return new ActivityTeacherWelcomeBinding((LinearLayout) rootView, btnlogout, imgnotif,
          lnlattendance, lnldailyattendance, lnlleaves, lnlmarksentry, lnlnotif, lnlstudent,
          textView3, txtattendance, txtdailyattendance, txtinfo, txtleaves, txtmarksentry, txtstatus,
          txtstudent);
    }
    // Example: if btnlogout is found but imgnotif is not, id equals R.id.imgnotif. getResourceName
    // then returns the package:type/entry form, com.syterex.somanet:id/imgnotif.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning an object with a null field, keeps the @NonNull promise
    // on every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
