/*
 * Binds the disposal fragment layout, R.layout.fragment_disposal, to an AutoFormLayout and a
 * RadioGroup under a LinearLayout root. inflate produces the tree and hands it to bind, which
 * looks up both children by id. bind throws a NullPointerException naming the first child that is
 * absent, and otherwise returns the filled binding.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lzy.umale.R;
import com.lzy.umale.view.auto_form.AutoFormLayout;

public final class FragmentDisposalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Custom form container from the app's auto_form package; this class only holds the reference.
   */
  @NonNull
  public final AutoFormLayout autoFormLayout;

  @NonNull
  public final RadioGroup radioGroup;

  private FragmentDisposalBinding(@NonNull LinearLayout rootView,
      @NonNull AutoFormLayout autoFormLayout, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.autoFormLayout = autoFormLayout;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisposalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false keeps the returned view the new root. When attachToParent is true, the root is
   * added to parent afterwards, so parent must then be non-null.
   */
  @NonNull
  public static FragmentDisposalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_disposal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisposalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Searched first, so if both children are absent the error names autoFormLayout.
      id = R.id.autoFormLayout;
      AutoFormLayout autoFormLayout = rootView.findViewById(id);
      if (autoFormLayout == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new FragmentDisposalBinding((LinearLayout) rootView, autoFormLayout, radioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
