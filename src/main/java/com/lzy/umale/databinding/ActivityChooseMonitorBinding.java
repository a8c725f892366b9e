/*
 * Gives typed access to the choose-monitor layout's map view and top bar, so callers avoid
 * repeated id lookups. Both inflate overloads funnel into bind, which is also the entry point for
 * a tree that is already inflated; bind checks that each required view exists before building the
 * object.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lzy.umale.R;
import com.lzy.umale.view.LifecycleAMapView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public final class ActivityChooseMonitorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LifecycleAMapView map;

  @NonNull
  public final QMUITopBar topBar;

  private ActivityChooseMonitorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LifecycleAMapView map, @NonNull QMUITopBar topBar) {
    this.rootView = rootView;
    this.map = map;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params from it, while false keeps the inflater from
    // attaching, so the addView below attaches exactly once; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_choose_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseMonitorBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.map;
      LifecycleAMapView map = rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      return new ActivityChooseMonitorBinding((ConstraintLayout) rootView, map, topBar);
    }
    // Reached only by a break, so id holds the first lookup that returned null; with map present
    // and topBar absent, the message names topBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
