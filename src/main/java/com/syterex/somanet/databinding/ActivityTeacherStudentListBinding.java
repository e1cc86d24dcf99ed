/*
 * Gives typed access to the 18 required views of the activity_teacher_student_list layout,
 * including a ListView, a ScrollView, an AppCompat SearchView and a Material FloatingActionButton.
 * inflate creates the tree and, if asked, adds it to a parent before handing the root to bind.
 * bind checks the ids in a fixed order and builds the instance only when all 18 are found. At the
 * first missing one it leaves the labelled block and throws.
 */
package com.syterex.somanet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syterex.somanet.R;

/**
 * Holds the views of activity_teacher_student_list, whose root is a FrameLayout, unlike the
 * LinearLayout roots of most bindings here. Only bind creates instances, so every field is
 * non-null.
 */
public final class ActivityTeacherStudentListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnedit;

  @NonNull
  public final Button btnsave;

  /**
   * Typed as the Material FloatingActionButton, not a framework class, so the layout element with
   * this id must be that class or a subclass.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView imgerror;

  @NonNull
  public final LinearLayout lnlbuttons;

  @NonNull
  public final LinearLayout lnlstudents;

  @NonNull
  public final ListView lvstudent;

  @NonNull
  public final ProgressBar prb;

  @NonNull
  public final RelativeLayout rlvloading;

  @NonNull
  public final ScrollView scrollView;

  /**
   * This is androidx.appcompat.widget.SearchView, not android.widget.SearchView. bind assigns its
   * lookup to this type, so a framework SearchView in the layout would fail with
   * ClassCastException.
   */
  @NonNull
  public final SearchView srchstudent;

  @NonNull
  public final TextView txtclass;

  @NonNull
  public final TextView txtcount;

  @NonNull
  public final TextView txtcourse;

  @NonNull
  public final TextView txtmaxtotal;

  @NonNull
  public final TextView txtretry;

  @NonNull
  public final TextView txtstatus;

  @NonNull
  public final TextView txtteacher;

  /**
   * Argument order must match the call in bind. Seven TextViews and two Buttons are passed side by
   * side, so a swap there compiles but binds the wrong widget to a field.
   */
  private ActivityTeacherStudentListBinding(@NonNull FrameLayout rootView, @NonNull Button btnedit,
      @NonNull Button btnsave, @NonNull FloatingActionButton fab, @NonNull ImageView imgerror,
      @NonNull LinearLayout lnlbuttons, @NonNull LinearLayout lnlstudents,
      @NonNull ListView lvstudent, @NonNull ProgressBar prb, @NonNull RelativeLayout rlvloading,
      @NonNull ScrollView scrollView, @NonNull SearchView srchstudent, @NonNull TextView txtclass,
      @NonNull TextView txtcount, @NonNull TextView txtcourse, @NonNull TextView txtmaxtotal,
      @NonNull TextView txtretry, @NonNull TextView txtstatus, @NonNull TextView txtteacher) {
    this.rootView = rootView;
    this.btnedit = btnedit;
    this.btnsave = btnsave;
    this.fab = fab;
    this.imgerror = imgerror;
    this.lnlbuttons = lnlbuttons;
    this.lnlstudents = lnlstudents;
    this.lvstudent = lvstudent;
    this.prb = prb;
    this.rlvloading = rlvloading;
    this.scrollView = scrollView;
    this.srchstudent = srchstudent;
    this.txtclass = txtclass;
    this.txtcount = txtcount;
    this.txtcourse = txtcourse;
    this.txtmaxtotal = txtmaxtotal;
    this.txtretry = txtretry;
    this.txtstatus = txtstatus;
    this.txtteacher = txtteacher;
  }

  /**
   * Returns the FrameLayout root itself, narrowing ViewBinding's View return type so callers need
   * no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeacherStudentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root gets no layout parameters from a container
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeacherStudentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than parent. The
    // parent is still passed so the root's layout parameters fit it. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_teacher_student_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeacherStudentListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // id is overwritten before every lookup, so after any break it names the failed view. When
    // btnedit and btnsave are found but fab is not, the remaining fifteen lookups are skipped and
    // the message reports fab.
    missingId: {
      id = R.id.btnedit;
      Button btnedit = ViewBindings.findChildViewById(rootView, id);
      if (btnedit == null) {
        break missingId;
      }

      id = R.id.btnsave;
      Button btnsave = ViewBindings.findChildViewById(rootView, id);
      if (btnsave == null) {
        break missingId;
      }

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

      id = R.id.lnlbuttons;
      LinearLayout lnlbuttons = ViewBindings.findChildViewById(rootView, id);
      if (lnlbuttons == null) {
        break missingId;
      }

      id = R.id.lnlstudents;
      LinearLayout lnlstudents = ViewBindings.findChildViewById(rootView, id);
      if (lnlstudents == null) {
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

      id = R.id.rlvloading;
      RelativeLayout rlvloading = ViewBindings.findChildViewById(rootView, id);
      if (rlvloading == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The lookup result goes straight into an AppCompat SearchView variable, so a type mismatch
      // surfaces here as ClassCastException before the null check runs.
      id = R.id.srchstudent;
      SearchView srchstudent = ViewBindings.findChildViewById(rootView, id);
      if (srchstudent == null) {
        break missingId;
      }

      id = R.id.txtclass;
      TextView txtclass = ViewBindings.findChildViewById(rootView, id);
      if (txtclass == null) {
        break missingId;
      }

      id = R.id.txtcount;
      TextView txtcount = ViewBindings.findChildViewById(rootView, id);
      if (txtcount == null) {
        break missingId;
      }

      id = R.id.txtcourse;
      TextView txtcourse = ViewBindings.findChildViewById(rootView, id);
      if (txtcourse == null) {
        break missingId;
      }

      id = R.id.txtmaxtotal;
      TextView txtmaxtotal = ViewBindings.findChildViewById(rootView, id);
      if (txtmaxtotal == null) {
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

      // Last required view; getting past this check means all 18 references are non-null.
      id = R.id.txtteacher;
      TextView txtteacher = ViewBindings.findChildViewById(rootView, id);
      if (txtteacher == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; a root of any other type throws
      // ClassCastException here.
      return new ActivityTeacherStudentListBinding((FrameLayout) rootView, btnedit, btnsave, fab,
          imgerror, lnlbuttons, lnlstudents, lvstudent, prb, rlvloading, scrollView, srchstudent,
          txtclass, txtcount, txtcourse, txtmaxtotal, txtretry, txtstatus, txtteacher);
    }
    // Resolves the id held when the block was left into package:type/name form, for example
    // com.syterex.somanet:id/fab.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate are not forced to catch
    // it, and a missing view surfaces only at run time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
