/*
 * Binds the map floating button's arrow image and three text views after its merge layout is
 * inflated into a parent. inflate attaches the children directly to that parent and passes the
 * parent to bind. bind finds every required view in order and returns a binding rooted at the
 * parent.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lzy.umale.R;

/**
 * A view binding class for the merge layout {@code view_map_floating_button.xml}; its children are
 * inflated into the caller's parent (MapFloatingButton), which becomes the root.
 */
public final class ViewMapFloatingButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvBaidu;

  @NonNull
  public final TextView tvGaode;

  @NonNull
  public final TextView tvGo;

  private ViewMapFloatingButtonBinding(@NonNull View rootView, @NonNull ImageView ivArrow,
      @NonNull TextView tvBaidu, @NonNull TextView tvGaode, @NonNull TextView tvGo) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvBaidu = tvBaidu;
    this.tvGaode = tvGaode;
    this.tvGo = tvGo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapFloatingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Inflating a merge layout needs a parent to take the children, so null is rejected up front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_map_floating_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMapFloatingButtonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ivArrow, tvBaidu, tvGaode, tvGo. The first null one breaks out with
    // its id kept, and the NullPointerException below names that resource, so only the first
    // missing view is reported.
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvBaidu;
      TextView tvBaidu = rootView.findViewById(id);
      if (tvBaidu == null) {
        break missingId;
      }

      id = R.id.tvGaode;
      TextView tvGaode = rootView.findViewById(id);
      if (tvGaode == null) {
        break missingId;
      }

      id = R.id.tvGo;
      TextView tvGo = rootView.findViewById(id);
      if (tvGo == null) {
        break missingId;
      }

      return new ViewMapFloatingButtonBinding(rootView, ivArrow, tvBaidu, tvGaode, tvGo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
