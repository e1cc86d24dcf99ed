/*
 * Gives typed access to the student_marks_row layout: a LinearLayout root holding an ImageView, an
 * EditText and three TextViews. inflate builds the tree and passes its root to bind, which finds
 * each child by id and stops at the first one absent. Otherwise it hands all five children with
 * the root to the private constructor, and all fields are final and public.
 */
package com.syterex.somanet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syterex.somanet.R;

public final class StudentMarksRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgpresent;

  @NonNull
  public final EditText studentMarksValue;

  @NonNull
  public final TextView txtmarks;

  @NonNull
  public final TextView txtname;

  @NonNull
  public final TextView txtregno;

  private StudentMarksRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgpresent,
      @NonNull EditText studentMarksValue, @NonNull TextView txtmarks, @NonNull TextView txtname,
      @NonNull TextView txtregno) {
    this.rootView = rootView;
    this.imgpresent = imgpresent;
    this.studentMarksValue = studentMarksValue;
    this.txtmarks = txtmarks;
    this.txtname = txtname;
    this.txtregno = txtregno;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentMarksRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentMarksRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here rather than by the inflater. A true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.student_marks_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentMarksRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order imgpresent, studentMarksValue, txtmarks, txtname, txtregno. id is
    // set before each, so the error names the first absent view.
    missingId: {
      id = R.id.imgpresent;
      ImageView imgpresent = ViewBindings.findChildViewById(rootView, id);
      if (imgpresent == null) {
        break missingId;
      }

      id = R.id.studentMarksValue;
      // The result is assigned to EditText unchecked, so a view of another class under this id
      // throws ClassCastException.
      EditText studentMarksValue = ViewBindings.findChildViewById(rootView, id);
      if (studentMarksValue == null) {
        break missingId;
      }

      id = R.id.txtmarks;
      TextView txtmarks = ViewBindings.findChildViewById(rootView, id);
      if (txtmarks == null) {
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

      return new StudentMarksRowBinding((LinearLayout) rootView, imgpresent, studentMarksValue,
          txtmarks, txtname, txtregno);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
