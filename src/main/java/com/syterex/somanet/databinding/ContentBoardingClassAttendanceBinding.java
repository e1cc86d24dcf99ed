/*
 * Binds the content_boarding_class_attendance layout, which has no id-bearing child views to
 * expose, so the binding holds only its ConstraintLayout root. inflate creates that tree and bind
 * wraps it after a null check and a cast.
 */
package com.syterex.somanet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syterex.somanet.R;

public final class ContentBoardingClassAttendanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentBoardingClassAttendanceBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBoardingClassAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBoardingClassAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_boarding_class_attendance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBoardingClassAttendanceBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, so a null argument is rejected explicitly here. This
    // gives a NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Requires the root to be a ConstraintLayout. Another view type fails here with
    // ClassCastException.
    return new ContentBoardingClassAttendanceBinding((ConstraintLayout) rootView);
  }
}
