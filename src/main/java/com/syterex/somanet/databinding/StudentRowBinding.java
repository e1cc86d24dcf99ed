/*
 * Gives typed access to the student_row layout: a LinearLayout root holding two ImageViews and two
 * TextViews. inflate builds the tree and passes its root to bind. bind resolves imgabsent,
 * imgpresent, txtname and txtregno by id in that order and wraps them with the root.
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

public final class StudentRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgabsent;

  @NonNull
  public final ImageView imgpresent;

  @NonNull
  public final TextView txtname;

  @NonNull
  public final TextView txtregno;

  private StudentRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgabsent,
      @NonNull ImageView imgpresent, @NonNull TextView txtname, @NonNull TextView txtregno) {
    this.rootView = rootView;
    this.imgabsent = imgabsent;
    this.imgpresent = imgpresent;
    this.txtname = txtname;
    this.txtregno = txtregno;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params. Attaching with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.student_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentRowBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the view whose lookup failed, so the exception below names the first of
    // the four that is absent.
    missingId: {
      id = R.id.imgabsent;
      ImageView imgabsent = ViewBindings.findChildViewById(rootView, id);
      if (imgabsent == null) {
        break missingId;
      }

      id = R.id.imgpresent;
      ImageView imgpresent = ViewBindings.findChildViewById(rootView, id);
      if (imgpresent == null) {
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

      // The root cast runs after all lookups, so a root other than a LinearLayout throws
      // ClassCastException here.
      return new StudentRowBinding((LinearLayout) rootView, imgabsent, imgpresent, txtname,
          txtregno);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
