/*
 * Gives typed access to the commit-event layout: a submit button, two text inputs, a flex
 * container, a location icon, a map, three TextDrawable views and a top bar. Inflation and
 * existing trees both go through bind, which looks up the ten views under the root in a fixed
 * order and constructs the binding only when every lookup succeeds. A dropped or renamed id
 * therefore fails at binding time with a NullPointerException naming that id, rather than later
 * when a field is used.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.lzy.umale.R;
import com.lzy.umale.view.LifecycleAMapView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import top.velroto.view.TextDrawable;

public final class ActivityCommitEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnCommit;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final EditText etLocation;

  @NonNull
  public final FlexboxLayout flex;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final LifecycleAMapView map;

  /**
   * The three TextDrawable fields share one type, so only their distinct ids keep them apart.
   */
  @NonNull
  public final TextDrawable tdAddImage;

  @NonNull
  public final TextDrawable tdRegion;

  @NonNull
  public final TextDrawable tdType;

  @NonNull
  public final QMUITopBar topBar;

  /**
   * Private, so instances come only from bind, which has already confirmed that each argument was
   * found.
   */
  private ActivityCommitEventBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnCommit, @NonNull EditText etDesc, @NonNull EditText etLocation,
      @NonNull FlexboxLayout flex, @NonNull ImageView ivLocation, @NonNull LifecycleAMapView map,
      @NonNull TextDrawable tdAddImage, @NonNull TextDrawable tdRegion,
      @NonNull TextDrawable tdType, @NonNull QMUITopBar topBar) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.etDesc = etDesc;
    this.etLocation = etLocation;
    this.flex = flex;
    this.ivLocation = ivLocation;
    this.map = map;
    this.tdAddImage = tdAddImage;
    this.tdRegion = tdRegion;
    this.tdType = tdType;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommitEventBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is left unattached; the caller
    // must place it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommitEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_commit_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommitEventBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnCommit;
      QMUIRoundButton btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.etDesc;
      EditText etDesc = rootView.findViewById(id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.etLocation;
      EditText etLocation = rootView.findViewById(id);
      if (etLocation == null) {
        break missingId;
      }

      id = R.id.flex;
      FlexboxLayout flex = rootView.findViewById(id);
      if (flex == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView ivLocation = rootView.findViewById(id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.map;
      LifecycleAMapView map = rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      id = R.id.tdAddImage;
      // Each result is cast to the declared type, so a view of a different class under this id
      // throws ClassCastException here instead of being reported as missing.
      TextDrawable tdAddImage = rootView.findViewById(id);
      if (tdAddImage == null) {
        break missingId;
      }

      id = R.id.tdRegion;
      TextDrawable tdRegion = rootView.findViewById(id);
      if (tdRegion == null) {
        break missingId;
      }

      id = R.id.tdType;
      TextDrawable tdType = rootView.findViewById(id);
      if (tdType == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // Casting the root requires the layout's top-level view to be a LinearLayout; otherwise
      // ClassCastException is thrown.
      return new ActivityCommitEventBinding((LinearLayout) rootView, btnCommit, etDesc, etLocation,
          flex, ivLocation, map, tdAddImage, tdRegion, tdType, topBar);
    }
    // getResourceName returns a qualified name of the form package:type/entry, so the message
    // identifies the exact id that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
