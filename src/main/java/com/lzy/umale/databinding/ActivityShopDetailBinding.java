/*
 * Binds the shop-detail layout, R.layout.activity_shop_detail, to typed view references. inflate
 * builds the tree, and bind resolves fourteen child views, including a BDCloudVideoView and a
 * FlexboxLayout. bind then wraps them in a new instance, with the root cast to NestedScrollView.
 * The instance exposes those views as public final fields and the root through getRoot. A missing
 * view makes bind throw instead of returning a partly filled object.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.lzy.umale.R;
import com.lzy.umale.view.bdvideoview.BDCloudVideoView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public final class ActivityShopDetailBinding implements ViewBinding {
  /**
   * Scrolling root returned by getRoot; it is the View given to bind, cast to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FlexboxLayout flex;

  /**
   * Custom video view from the app's bdvideoview package; this class only finds and stores it and
   * sets nothing on it.
   */
  @NonNull
  public final BDCloudVideoView player;

  @NonNull
  public final QMUITopBar topBar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvImage;

  @NonNull
  public final TextView tvLicenseCode;

  @NonNull
  public final TextView tvMonitor;

  @NonNull
  public final TextView tvPerson;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvShopState;

  @NonNull
  public final TextView tvShopType;

  /**
   * A read-only TextView here, unlike the editable EditText of the same name in the shop-collect
   * binding.
   */
  @NonNull
  public final TextView tvStreet;

  @NonNull
  public final TextView tvVideo;

  /**
   * Only bind calls this, after each argument has been confirmed non-null.
   */
  private ActivityShopDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull FlexboxLayout flex, @NonNull BDCloudVideoView player, @NonNull QMUITopBar topBar,
      @NonNull TextView tvAddress, @NonNull TextView tvImage, @NonNull TextView tvLicenseCode,
      @NonNull TextView tvMonitor, @NonNull TextView tvPerson, @NonNull TextView tvPhone,
      @NonNull TextView tvShopName, @NonNull TextView tvShopState, @NonNull TextView tvShopType,
      @NonNull TextView tvStreet, @NonNull TextView tvVideo) {
    this.rootView = rootView;
    this.flex = flex;
    this.player = player;
    this.topBar = topBar;
    this.tvAddress = tvAddress;
    this.tvImage = tvImage;
    this.tvLicenseCode = tvLicenseCode;
    this.tvMonitor = tvMonitor;
    this.tvPerson = tvPerson;
    this.tvPhone = tvPhone;
    this.tvShopName = tvShopName;
    this.tvShopState = tvShopState;
    this.tvShopType = tvShopType;
    this.tvStreet = tvStreet;
    this.tvVideo = tvVideo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the caller places getRoot() in a
   * hierarchy.
   */
  @NonNull
  public static ActivityShopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the inflater returns the new root itself. The parent only
   * supplies layout parameters, and the optional addView follows. A null parent with
   * attachToParent true throws at addView.
   */
  @NonNull
  public static ActivityShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shop_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Fourteen lookups run in field order; the first null stops the sequence, so views after it
    // are never searched.
    missingId: {
      id = R.id.flex;
      FlexboxLayout flex = rootView.findViewById(id);
      if (flex == null) {
        break missingId;
      }

      id = R.id.player;
      // Assignment casts the found view to BDCloudVideoView; a different view class under
      // R.id.player throws ClassCastException instead of taking the missing-view path.
      BDCloudVideoView player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvImage;
      TextView tvImage = rootView.findViewById(id);
      if (tvImage == null) {
        break missingId;
      }

      id = R.id.tvLicenseCode;
      TextView tvLicenseCode = rootView.findViewById(id);
      if (tvLicenseCode == null) {
        break missingId;
      }

      id = R.id.tvMonitor;
      TextView tvMonitor = rootView.findViewById(id);
      if (tvMonitor == null) {
        break missingId;
      }

      id = R.id.tvPerson;
      TextView tvPerson = rootView.findViewById(id);
      if (tvPerson == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvShopName;
      TextView tvShopName = rootView.findViewById(id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tvShopState;
      TextView tvShopState = rootView.findViewById(id);
      if (tvShopState == null) {
        break missingId;
      }

      id = R.id.tvShopType;
      TextView tvShopType = rootView.findViewById(id);
      if (tvShopType == null) {
        break missingId;
      }

      id = R.id.tvStreet;
      TextView tvStreet = rootView.findViewById(id);
      if (tvStreet == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      TextView tvVideo = rootView.findViewById(id);
      if (tvVideo == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView; any other root type throws ClassCastException here.
      return new ActivityShopDetailBinding((NestedScrollView) rootView, flex, player, topBar,
          tvAddress, tvImage, tvLicenseCode, tvMonitor, tvPerson, tvPhone, tvShopName, tvShopState,
          tvShopType, tvStreet, tvVideo);
    }
    // Converts the stored id to its resource name, so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
