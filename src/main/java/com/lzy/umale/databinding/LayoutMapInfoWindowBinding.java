/*
 * Supplies typed access to the layout_map_info_window views: one ImageView and three TextDrawable
 * instances under a ConstraintLayout root. Callers inflate the layout or pass an existing root to
 * bind. bind finds every view by id and only then calls the private constructor, so the four
 * public fields are never null on a built instance.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lzy.umale.R;

import top.velroto.view.TextDrawable;

public final class LayoutMapInfoWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final TextDrawable tdTitle;

  @NonNull
  public final TextDrawable tvName;

  @NonNull
  public final TextDrawable tvNumber;

  private LayoutMapInfoWindowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAdd,
      @NonNull TextDrawable tdTitle, @NonNull TextDrawable tvName,
      @NonNull TextDrawable tvNumber) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.tdTitle = tdTitle;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMapInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to the parent by hand only when asked, so bind always receives
    // the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.layout_map_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMapInfoWindowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first null. id then names that view for the message below, and later
    // views are not searched.
    missingId: {
      id = R.id.ivAdd;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.tdTitle;
      TextDrawable tdTitle = rootView.findViewById(id);
      if (tdTitle == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextDrawable tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextDrawable tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null. The root must be a ConstraintLayout
      // for this cast to succeed.
      return new LayoutMapInfoWindowBinding((ConstraintLayout) rootView, ivAdd, tdTitle, tvName,
          tvNumber);
    }
    // The message carries the full resource name of the missing id, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
