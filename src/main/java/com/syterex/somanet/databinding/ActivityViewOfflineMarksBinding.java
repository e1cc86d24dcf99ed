/*
 * Binds the activity_view_offline_marks layout to sixteen typed fields under a LinearLayout root.
 * The inflate overloads inflate that layout and always finish in bind, which is also the entry
 * point for a tree that is already inflated. bind requires every listed view, including both
 * recyclerViewOffline and recyclerViewOffline2. It calls the private constructor only when all
 * sixteen are present, and an instance keeps the same references for its whole life.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syterex.somanet.R;

/**
 * Holds only references to views, no data or listeners. The objects in the fields keep their own
 * state.
 */
public final class ActivityViewOfflineMarksBinding implements ViewBinding {
  /**
   * Returned by getRoot. Kept private so the root cannot be replaced or reached except through
   * that method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSync;

  @NonNull
  public final TextView countOfflineMarks;

  @NonNull
  public final TextView courseNameId;

  @NonNull
  public final ImageView imgerror;

  @NonNull
  public final LinearLayout lnlCountId;

  @NonNull
  public final LinearLayout lnlCourseId;

  @NonNull
  public final LinearLayout lnlbuttons;

  @NonNull
  public final ProgressBar prb;

  /**
   * Each RecyclerView field gets its own lookup, so the layout must contain two distinct ids for
   * them. One alone does not satisfy bind.
   */
  @NonNull
  public final RecyclerView recyclerViewOffline;

  @NonNull
  public final RecyclerView recyclerViewOffline2;

  @NonNull
  public final RelativeLayout rlvloading;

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
   * Arguments must arrive in this order because several share a type. Swapping two TextView
   * arguments would compile and bind the wrong views.
   */
  private ActivityViewOfflineMarksBinding(@NonNull LinearLayout rootView, @NonNull Button btnSync,
      @NonNull TextView countOfflineMarks, @NonNull TextView courseNameId,
      @NonNull ImageView imgerror, @NonNull LinearLayout lnlCountId,
      @NonNull LinearLayout lnlCourseId, @NonNull LinearLayout lnlbuttons, @NonNull ProgressBar prb,
      @NonNull RecyclerView recyclerViewOffline, @NonNull RecyclerView recyclerViewOffline2,
      @NonNull RelativeLayout rlvloading, @NonNull TextView txtexit, @NonNull TextView txtlecturer,
      @NonNull TextView txtretry, @NonNull TextView txtstatus, @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.btnSync = btnSync;
    this.countOfflineMarks = countOfflineMarks;
    this.courseNameId = courseNameId;
    this.imgerror = imgerror;
    this.lnlCountId = lnlCountId;
    this.lnlCourseId = lnlCourseId;
    this.lnlbuttons = lnlbuttons;
    this.prb = prb;
    this.recyclerViewOffline = recyclerViewOffline;
    this.recyclerViewOffline2 = recyclerViewOffline2;
    this.rlvloading = rlvloading;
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

  /**
   * Same as calling the three-argument overload with a null parent and false, so the root's
   * layout_ attributes have no container to apply to.
   */
  @NonNull
  public static ActivityViewOfflineMarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewOfflineMarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using the parent for layout params while never attaching through the inflater means the
    // value handed to bind is always the layout root.
    View root = inflater.inflate(R.layout.activity_view_offline_marks, parent, false);
    // Requires parent to be non-null in this case, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewOfflineMarksBinding bind(@NonNull View rootView) {
    // Each lookup writes its id here first, so after a failed check this value names the view that
    // was missing.
    int id;
    // A break from any check skips the return and falls through to the shared throw.
    missingId: {
      // Checks run in the order of the constructor parameters, with lnlCountId and lnlCourseId
      // before lnlbuttons. When several views are absent, the earliest in this order is the one
      // reported.
      id = R.id.btnSync;
      Button btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.countOfflineMarks;
      TextView countOfflineMarks = ViewBindings.findChildViewById(rootView, id);
      if (countOfflineMarks == null) {
        break missingId;
      }

      id = R.id.courseNameId;
      TextView courseNameId = ViewBindings.findChildViewById(rootView, id);
      if (courseNameId == null) {
        break missingId;
      }

      id = R.id.imgerror;
      ImageView imgerror = ViewBindings.findChildViewById(rootView, id);
      if (imgerror == null) {
        break missingId;
      }

      id = R.id.lnlCountId;
      LinearLayout lnlCountId = ViewBindings.findChildViewById(rootView, id);
      if (lnlCountId == null) {
        break missingId;
      }

      id = R.id.lnlCourseId;
      LinearLayout lnlCourseId = ViewBindings.findChildViewById(rootView, id);
      if (lnlCourseId == null) {
        break missingId;
      }

      id = R.id.lnlbuttons;
      LinearLayout lnlbuttons = ViewBindings.findChildViewById(rootView, id);
      if (lnlbuttons == null) {
        break missingId;
      }

      id = R.id.prb;
      ProgressBar prb = ViewBindings.findChildViewById(rootView, id);
      if (prb == null) {
        break missingId;
      }

      id = R.id.recyclerViewOffline;
      RecyclerView recyclerViewOffline = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOffline == null) {
        break missingId;
      }

      id = R.id.recyclerViewOffline2;
      RecyclerView recyclerViewOffline2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOffline2 == null) {
        break missingId;
      }

      id = R.id.rlvloading;
      RelativeLayout rlvloading = ViewBindings.findChildViewById(rootView, id);
      if (rlvloading == null) {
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

      // The cast holds only if the layout's top element is a LinearLayout. Otherwise
      // ClassCastException is raised here after every lookup has passed.
      return new ActivityViewOfflineMarksBinding((LinearLayout) rootView, btnSync,
          countOfflineMarks, courseNameId, imgerror, lnlCountId, lnlCourseId, lnlbuttons, prb,
          recyclerViewOffline, recyclerViewOffline2, rlvloading, txtexit, txtlecturer, txtretry,
          txtstatus, txttitle);
    }
    // Example: if all views exist except txtretry, id is R.id.txtretry, and the exception message
    // reads Missing required view with ID: com.syterex.somanet:id/txtretry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
