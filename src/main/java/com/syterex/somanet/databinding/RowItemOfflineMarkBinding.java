/*
 * Gives typed access to the row_item_offline_mark layout: a LinearLayout root, an ImageView and
 * three TextViews. inflate builds the tree and hands it to bind, which resolves the children by id
 * in a fixed order and passes them with the root to the private constructor. lnlRowClient is the
 * root itself, so it and getRoot refer to the same view.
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

public final class RowItemOfflineMarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClientProfile;

  @NonNull
  public final LinearLayout lnlRowClient;

  @NonNull
  public final TextView txtClientName;

  @NonNull
  public final TextView txtClientPhone;

  @NonNull
  public final TextView txtStudentMarks;

  private RowItemOfflineMarkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgClientProfile, @NonNull LinearLayout lnlRowClient,
      @NonNull TextView txtClientName, @NonNull TextView txtClientPhone,
      @NonNull TextView txtStudentMarks) {
    this.rootView = rootView;
    this.imgClientProfile = imgClientProfile;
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
  public static RowItemOfflineMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemOfflineMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only informs layout params. A true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.row_item_offline_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemOfflineMarkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is looked up first. If it is absent, the break leaves id at
      // R.id.img_client_profile and that name is reported, whatever else is missing.
      id = R.id.img_client_profile;
      ImageView imgClientProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgClientProfile == null) {
        break missingId;
      }

      // Unlike the other fields this is a cast, not a lookup, and id is left unchanged. A root
      // that is not a LinearLayout throws ClassCastException here, after the image was found but
      // before the text views are checked.
      LinearLayout lnlRowClient = (LinearLayout) rootView;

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

      return new RowItemOfflineMarkBinding((LinearLayout) rootView, imgClientProfile, lnlRowClient,
          txtClientName, txtClientPhone, txtStudentMarks);
    }
    // Reached only by break, so the exception names the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
