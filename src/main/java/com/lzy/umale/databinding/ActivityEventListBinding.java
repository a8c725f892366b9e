/*
 * Gives typed access to the event-list layout: a swipe-to-refresh container, the list's
 * RecyclerView and a top bar. Callers inflate it or pass an existing root to bind, which resolves
 * the three views and refuses to build a binding if any is absent.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.lzy.umale.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public final class ActivityEventListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id anywhere below the root, so as far as bind is concerned the RecyclerView need not
   * be its direct child.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvEventList;

  @NonNull
  public final QMUITopBar topBar;

  private ActivityEventListBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvEventList,
      @NonNull QMUITopBar topBar) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvEventList = rvEventList;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView below, not by the inflater, which is why
    // the inflater gets false and the root is added at most once.
    View root = inflater.inflate(R.layout.activity_event_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvEventList;
      RecyclerView rvEventList = rootView.findViewById(id);
      if (rvEventList == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // Requires the top-level view to be a LinearLayout; any other root class fails with
      // ClassCastException.
      return new ActivityEventListBinding((LinearLayout) rootView, refreshLayout, rvEventList,
          topBar);
    }
    // Only reached when a lookup returned null; id then names that view, for example rvEventList
    // if refreshLayout was found but the list was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
