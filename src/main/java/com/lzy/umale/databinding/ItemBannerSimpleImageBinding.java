package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lzy.umale.R;

/**
 * A view binding class for the view {@code item_banner_simple_image.xml}.
 */
@SuppressWarnings("unused")
public final class ItemBannerSimpleImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Both arguments are the same view, because the layout consists of the image alone.
   */
  private ItemBannerSimpleImageBinding(@NonNull ImageView rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @NonNull
  @Override
  public ImageView getRoot() {
    return this.rootView;
  }

  /**
   * Inflates a new instance of this binding.
   *
   * @param inflater The LayoutInflater used to inflate the view binding.
   */
  @NonNull
  public static ItemBannerSimpleImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this binding from an existing parent view.
   *
   * @param inflater The LayoutInflater used to inflate the view binding.
   * @param parent The parent {@link ViewGroup} to inflate the view into.
   * @param attachToParent Whether to attach the newly inflated view into the parent.
   */
  @NonNull
  public static ItemBannerSimpleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the ImageView itself and not the parent. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_banner_simple_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the root {@link ImageView} from the given view hierarchy.
   *
   * @param rootView The root view hierarchy of the {@code item_banner_simple_image} layout.
   */
  @NonNull
  public static ItemBannerSimpleImageBinding bind(@NonNull View rootView) {
    // Fails fast with a named exception even though the parameter is marked non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root itself is the only view, so no lookup is done. A root that is not an ImageView
    // throws ClassCastException here.
    final ImageView imageView = (ImageView) rootView;
    return new ItemBannerSimpleImageBinding((ImageView) rootView, imageView);
  }
}
