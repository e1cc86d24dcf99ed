/*
 * Gives typed access to the 25 required views of the activity_teacher_marks_entry layout, among
 * them seven Spinners, two EditTexts, eight TextViews, a RelativeLayout and a ProgressBar. Both
 * inflate overloads create the tree and hand its root to bind, the single place that calls the
 * private constructor. bind looks each id up in turn and passes the views positionally to the
 * constructor only when all 25 are present. At the first gap it stops and throws a
 * NullPointerException naming that id. The returned object holds nothing beyond these final
 * references.
 */
package com.syterex.somanet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class ActivityTeacherMarksEntryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, not a
   * child of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnstart;

  /**
   * Filled from R.id.cat_type; the field name drops the underscore, as layDateFrom does for
   * R.id.lay_date_from.
   */
  @NonNull
  public final Spinner catType;

  @NonNull
  public final TextView countOfflineMarks;

  @NonNull
  public final ImageView imgerror;

  @NonNull
  public final EditText layDateFrom;

  @NonNull
  public final LinearLayout lnlSemester;

  @NonNull
  public final LinearLayout lnlclasses;

  @NonNull
  public final LinearLayout lnlcourse;

  @NonNull
  public final LinearLayout lnlperiod;

  @NonNull
  public final Spinner marktype;

  /**
   * An EditText, like layDateFrom. bind looks both up as EditText, so the layout elements with
   * these ids must be EditText or a subclass.
   */
  @NonNull
  public final EditText maximum;

  @NonNull
  public final Spinner period;

  @NonNull
  public final ProgressBar prb;

  @NonNull
  public final RelativeLayout rlvloading;

  @NonNull
  public final Spinner spAcademicType;

  @NonNull
  public final Spinner spSemester;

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

  @NonNull
  public final TextView viewOfflineMarkId;

  /**
   * Parameters are positional and many share a type: seven Spinners, eight TextViews and four
   * LinearLayouts. Swapping two same-typed arguments in bind's call would still compile yet wire
   * the wrong widget to a field, so the parameter order, the assignments and that call must stay
   * aligned.
   */
  private ActivityTeacherMarksEntryBinding(@NonNull LinearLayout rootView, @NonNull Button btnstart,
      @NonNull Spinner catType, @NonNull TextView countOfflineMarks, @NonNull ImageView imgerror,
      @NonNull EditText layDateFrom, @NonNull LinearLayout lnlSemester,
      @NonNull LinearLayout lnlclasses, @NonNull LinearLayout lnlcourse,
      @NonNull LinearLayout lnlperiod, @NonNull Spinner marktype, @NonNull EditText maximum,
      @NonNull Spinner period, @NonNull ProgressBar prb, @NonNull RelativeLayout rlvloading,
      @NonNull Spinner spAcademicType, @NonNull Spinner spSemester, @NonNull Spinner spclass,
      @NonNull Spinner spcourse, @NonNull TextView txterror, @NonNull TextView txtexit,
      @NonNull TextView txtlecturer, @NonNull TextView txtretry, @NonNull TextView txtstatus,
      @NonNull TextView txttitle, @NonNull TextView viewOfflineMarkId) {
    this.rootView = rootView;
    this.btnstart = btnstart;
    this.catType = catType;
    this.countOfflineMarks = countOfflineMarks;
    this.imgerror = imgerror;
    this.layDateFrom = layDateFrom;
    this.lnlSemester = lnlSemester;
    this.lnlclasses = lnlclasses;
    this.lnlcourse = lnlcourse;
    this.lnlperiod = lnlperiod;
    this.marktype = marktype;
    this.maximum = maximum;
    this.period = period;
    this.prb = prb;
    this.rlvloading = rlvloading;
    this.spAcademicType = spAcademicType;
    this.spSemester = spSemester;
    this.spclass = spclass;
    this.spcourse = spcourse;
    this.txterror = txterror;
    this.txtexit = txtexit;
    this.txtlecturer = txtlecturer;
    this.txtretry = txtretry;
    this.txtstatus = txtstatus;
    this.txttitle = txttitle;
    this.viewOfflineMarkId = viewOfflineMarkId;
  }

  /**
   * Returns the inflated root as the LinearLayout it was cast to in bind, narrowing the View
   * return type of ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeacherMarksEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created without a parent and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeacherMarksEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for the
    // root from parent while still returning the root itself, which bind needs. The attach is done
    // below; calling with a null parent and attachToParent true throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_teacher_marks_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeacherMarksEntryBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // Lookups run in the ASCII order of the ids, so lnlSemester is checked before lnlclasses and
    // viewOfflineMarkId comes last. When several views are missing, only the earliest in this
    // order is reported.
    missingId: {
      id = R.id.btnstart;
      Button btnstart = ViewBindings.findChildViewById(rootView, id);
      if (btnstart == null) {
        break missingId;
      }

      // Each step sets id before its lookup, so a break leaves id on the view that failed. For
      // example, if btnstart is found and cat_type is not, the message ends with id/cat_type.
      id = R.id.cat_type;
      Spinner catType = ViewBindings.findChildViewById(rootView, id);
      if (catType == null) {
        break missingId;
      }

      id = R.id.countOfflineMarks;
      TextView countOfflineMarks = ViewBindings.findChildViewById(rootView, id);
      if (countOfflineMarks == null) {
        break missingId;
      }

      id = R.id.imgerror;
      ImageView imgerror = ViewBindings.findChildViewById(rootView, id);
      if (imgerror == null) {
        break missingId;
      }

      id = R.id.lay_date_from;
      EditText layDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (layDateFrom == null) {
        break missingId;
      }

      id = R.id.lnlSemester;
      LinearLayout lnlSemester = ViewBindings.findChildViewById(rootView, id);
      if (lnlSemester == null) {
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

      id = R.id.lnlperiod;
      LinearLayout lnlperiod = ViewBindings.findChildViewById(rootView, id);
      if (lnlperiod == null) {
        break missingId;
      }

      id = R.id.marktype;
      Spinner marktype = ViewBindings.findChildViewById(rootView, id);
      if (marktype == null) {
        break missingId;
      }

      id = R.id.maximum;
      EditText maximum = ViewBindings.findChildViewById(rootView, id);
      if (maximum == null) {
        break missingId;
      }

      id = R.id.period;
      Spinner period = ViewBindings.findChildViewById(rootView, id);
      if (period == null) {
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

      id = R.id.spAcademicType;
      Spinner spAcademicType = ViewBindings.findChildViewById(rootView, id);
      if (spAcademicType == null) {
        break missingId;
      }

      id = R.id.spSemester;
      Spinner spSemester = ViewBindings.findChildViewById(rootView, id);
      if (spSemester == null) {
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

      // Last lookup: getting past this check means all 25 references are non-null, which is what
      // every @NonNull field relies on.
      id = R.id.viewOfflineMarkId;
      TextView viewOfflineMarkId = ViewBindings.findChildViewById(rootView, id);
      if (viewOfflineMarkId == null) {
        break missingId;
      }

      // Reached only when no break fired. The cast to LinearLayout throws ClassCastException if
      // the layout's root is of another type.
      return new ActivityTeacherMarksEntryBinding((LinearLayout) rootView, btnstart, catType,
          countOfflineMarks, imgerror, layDateFrom, lnlSemester, lnlclasses, lnlcourse, lnlperiod,
          marktype, maximum, period, prb, rlvloading, spAcademicType, spSemester, spclass, spcourse,
          txterror, txtexit, txtlecturer, txtretry, txtstatus, txttitle, viewOfflineMarkId);
    }
    // getResourceName turns the plain int id into its full package:type/name string, so the
    // message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
