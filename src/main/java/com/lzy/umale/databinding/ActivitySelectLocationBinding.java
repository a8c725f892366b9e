/*
 * Wraps the location-selection layout, holding its root ConstraintLayout and eight required child
 * views in final fields. These include a keyword field, clear and search images, the map view, two
 * RecyclerViews and a top bar. inflate builds the tree from R.layout.activity_select_location and
 * passes it to bind. bind resolves each id under the root in turn and returns a binding only when
 * all are present, so no field is ever null.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lzy.umale.R;
import com.lzy.umale.view.LifecycleAMapView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public final class ActivitySelectLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtKeyword;

  @NonNull
  public final FrameLayout flHeadBg;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LifecycleAMapView map;

  @NonNull
  public final RecyclerView rvPOI;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final QMUITopBar topBar;

  /**
   * Only bind reaches this constructor; ivClear and ivSearch share a type, as do rvPOI and
   * rvResult, so their argument order must stay matched to the bind call.
   */
  private ActivitySelectLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtKeyword, @NonNull FrameLayout flHeadBg, @NonNull ImageView ivClear,
      @NonNull ImageView ivSearch, @NonNull LifecycleAMapView map, @NonNull RecyclerView rvPOI,
      @NonNull RecyclerView rvResult, @NonNull QMUITopBar topBar) {
    this.rootView = rootView;
    this.edtKeyword = edtKeyword;
    this.flHeadBg = flHeadBg;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.map = map;
    this.rvPOI = rvPOI;
    this.rvResult = rvResult;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; the addView below attaches instead, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectLocationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.edtKeyword;
      // findViewById searches rootView and all descendants; the typed local casts the match, so a
      // view with this id but another class throws ClassCastException.
      EditText edtKeyword = rootView.findViewById(id);
      if (edtKeyword == null) {
        break missingId;
      }

      id = R.id.flHeadBg;
      FrameLayout flHeadBg = rootView.findViewById(id);
      if (flHeadBg == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.map;
      LifecycleAMapView map = rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      id = R.id.rvPOI;
      // The type check cannot tell rvPOI from rvResult; if the layout swapped their ids, both
      // would still bind without error.
      RecyclerView rvPOI = rootView.findViewById(id);
      if (rvPOI == null) {
        break missingId;
      }

      id = R.id.rvResult;
      RecyclerView rvResult = rootView.findViewById(id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ActivitySelectLocationBinding((ConstraintLayout) rootView, edtKeyword, flHeadBg,
          ivClear, ivSearch, map, rvPOI, rvResult, topBar);
    }
    // Example: if edtKeyword and flHeadBg are found but ivClear is missing, the lookups for
    // ivSearch through topBar never run, and the message names ivClear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
