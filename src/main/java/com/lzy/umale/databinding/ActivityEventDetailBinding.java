/*
 * Gives typed access to the event-detail layout: a banner pager, a QR-code image, a tab layout
 * with a ViewPager2, a top bar, a location TextDrawable and five text views. bind looks up all
 * eleven views beneath the given root, returning a binding only if none is missing and otherwise
 * throwing with the absent id's resource name. Both inflate overloads inflate the layout and
 * delegate to bind, so every route to an instance passes the same checks.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lzy.umale.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.zhpan.bannerview.BannerViewPager;

import top.velroto.view.TextDrawable;

public final class ActivityEventDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final QMUITopBar topBar;

  /**
   * Typed as TextDrawable, not TextView, so the layout must declare that class or a subclass for
   * this id.
   */
  @NonNull
  public final TextDrawable tvLocation;

  @NonNull
  public final TextView tvMain;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTimeout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Reachable only from bind, so every stored view is non-null and the fields never need null
   * checks.
   */
  private ActivityEventDetailBinding(@NonNull LinearLayout rootView,
      @NonNull BannerViewPager banner, @NonNull ImageView ivQrCode, @NonNull TabLayout tabLayout,
      @NonNull QMUITopBar topBar, @NonNull TextDrawable tvLocation, @NonNull TextView tvMain,
      @NonNull TextView tvName, @NonNull TextView tvSource, @NonNull TextView tvTag,
      @NonNull TextView tvTimeout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.banner = banner;
    this.ivQrCode = ivQrCode;
    this.tabLayout = tabLayout;
    this.topBar = topBar;
    this.tvLocation = tvLocation;
    this.tvMain = tvMain;
    this.tvName = tvName;
    this.tvSource = tvSource;
    this.tvTag = tvTag;
    this.tvTimeout = tvTimeout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the returned root stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // container; the flag then decides whether addView runs.
    View root = inflater.inflate(R.layout.activity_event_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventDetailBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Lookups run in character order of the id names, so when several views are missing only the
    // first in that order, such as banner before viewPager, is reported.
    missingId: {
      id = R.id.banner;
      BannerViewPager banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextDrawable tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvMain;
      TextView tvMain = rootView.findViewById(id);
      if (tvMain == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSource;
      TextView tvSource = rootView.findViewById(id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTimeout;
      TextView tvTimeout = rootView.findViewById(id);
      if (tvTimeout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the root view is a LinearLayout, matching the type getRoot promises.
      return new ActivityEventDetailBinding((LinearLayout) rootView, banner, ivQrCode, tabLayout,
          topBar, tvLocation, tvMain, tvName, tvSource, tvTag, tvTimeout, viewPager);
    }
    // The labeled break skips the return, leaving id at the last value assigned, which is the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
