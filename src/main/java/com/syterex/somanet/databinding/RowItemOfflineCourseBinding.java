/*
 * Gives typed access to the row_item_offline_course layout, a LinearLayout root with three
 * TextViews. inflate builds the tree and passes the root to bind, which finds the three text views
 * by id and stores them. lnlRowClient is not looked up but is the root itself, so it and getRoot
 * return the same object.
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

public final class RowItemOfflineCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lnlRowClient;

  @NonNull
  public final TextView txtClientName;

  @NonNull
  public final TextView txtClientPhone;

  @NonNull
  public final TextView txtStudentMarks;

  private RowItemOfflineCourseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lnlRowClient, @NonNull TextView txtClientName,
      @NonNull TextView txtClientPhone, @NonNull TextView txtStudentMarks) {
    this.rootView = rootView;
    this.lnlRowClient = lnlRowClient;
    this.txtClientName = txtClientName;
    this.txtClientPhone = txtClientPhone;
    this.txtStudentMarks = txtStudentMarks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemOfflineCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemOfflineCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Attaching with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.row_item_offline_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemOfflineCourseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before a missing child could be reported. No id is assigned here, since
      // the root is never searched for.
      LinearLayout lnlRowClient = (LinearLayout) rootView;

      // From here id holds the view being sought, so a break reports that view's name.
      id = R.id.txt_client_name;
      TextView txtClientName = ViewBindings.findChildViewById(rootView, id);
      if (txtClientName == null) {
        break missingId;
      }

      id = R.id.txt_client_phone;
      TextView txtClientPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtClientPhone == null) {
        break missingId;
      }

      id = R.id.txt_student_marks;
      TextView txtStudentMarks = ViewBindings.findChildViewById(rootView, id);
      if (txtStudentMarks == null) {
        break missingId;
      }

      return new RowItemOfflineCourseBinding((LinearLayout) rootView, lnlRowClient, txtClientName,
          txtClientPhone, txtStudentMarks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
