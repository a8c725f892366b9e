/*
 * Binds the fragment_shop layout to its tab layout, top bar and ViewPager2 under a
 * QMUIWindowInsetLayout2 root. inflate produces the root and passes it to bind, which resolves the
 * three ids in order and throws naming the first one that is missing.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lzy.umale.R;
import com.lzy.umale.view.FitStatusBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

public final class FragmentShopBinding implements ViewBinding {
  /**
   * Root kept private behind getRoot; bind casts the given view to QMUIWindowInsetLayout2, so a
   * root of another type fails there.
   */
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FitStatusBarLayout topBar;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentShopBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull TabLayout tabLayout, @NonNull FitStatusBarLayout topBar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; attaching by hand means the returned
   * binding always wraps the layout root.
   */
  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookups run tabLayout, then topBar, then viewPager, so a layout missing both topBar and
    // viewPager reports topBar.
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topBar;
      FitStatusBarLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentShopBinding((QMUIWindowInsetLayout2) rootView, tabLayout, topBar,
          viewPager);
    }
    // The id still set at the break is turned into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
