/*
 * Binds the alarm-location fragment layout: the root ConstraintLayout, a MapFloatingButton and a
 * LifecycleAMapView. bind takes the root itself as the ctl field without a lookup. It then
 * searches for the button and the map, throwing with the resource name of whichever is absent
 * first.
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
import com.lzy.umale.view.MapFloatingButton;

public final class FragmentAlarmLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind assigns it from the cast root, not from findViewById.
   */
  @NonNull
  public final ConstraintLayout ctl;

  @NonNull
  public final MapFloatingButton floatBtn;

  @NonNull
  public final LifecycleAMapView map;

  private FragmentAlarmLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctl, @NonNull MapFloatingButton floatBtn,
      @NonNull LifecycleAMapView map) {
    this.rootView = rootView;
    this.ctl = ctl;
    this.floatBtn = floatBtn;
    this.map = map;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_alarm_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmLocationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // ctl needs no null check because it is rootView itself; a root that is not a
      // ConstraintLayout throws ClassCastException here, before any lookup.
      ConstraintLayout ctl = (ConstraintLayout) rootView;

      id = R.id.floatBtn;
      MapFloatingButton floatBtn = rootView.findViewById(id);
      if (floatBtn == null) {
        break missingId;
      }

      id = R.id.map;
      // A custom map view; bind only stores the reference and calls nothing on it.
      LifecycleAMapView map = rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so the root and ctl are the same reference.
      return new FragmentAlarmLocationBinding((ConstraintLayout) rootView, ctl, floatBtn, map);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
