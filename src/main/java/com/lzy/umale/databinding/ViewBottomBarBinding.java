/*
 * Binds the view_bottom_bar layout, which is inflated straight into a caller's container rather
 * than into a root of its own. inflate adds the layout's views to the parent and then runs bind on
 * that parent, so the binding's root is the container and every lookup searches its whole subtree.
 * bind resolves fifteen views in a fixed order: five LinearLayouts, one FloatingActionButton, one
 * DotTextView and eight TextViews. It builds the binding only when all of them are found.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lzy.umale.R;
import com.lzy.umale.view.DotTextView;

public final class ViewBottomBarBinding implements ViewBinding {
  /**
   * Typed as plain View because it holds whatever parent was passed to inflate or whatever view
   * was given to bind. No cast is made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FloatingActionButton flBtn;

  @NonNull
  public final LinearLayout llEventUpload;

  @NonNull
  public final LinearLayout llHighIncidence;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final LinearLayout llMine;

  @NonNull
  public final LinearLayout llShop;

  @NonNull
  public final TextView tvEventUpload;

  @NonNull
  public final TextView tvHighIncidence;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final DotTextView tvIconHighIncidence;

  @NonNull
  public final TextView tvIconHome;

  @NonNull
  public final TextView tvIconMine;

  @NonNull
  public final TextView tvIconShop;

  @NonNull
  public final TextView tvMine;

  @NonNull
  public final TextView tvShop;

  /**
   * Stores references only. bind has already rejected nulls, so every field is set on any built
   * instance.
   */
  private ViewBottomBarBinding(@NonNull View rootView, @NonNull FloatingActionButton flBtn,
      @NonNull LinearLayout llEventUpload, @NonNull LinearLayout llHighIncidence,
      @NonNull LinearLayout llHome, @NonNull LinearLayout llMine, @NonNull LinearLayout llShop,
      @NonNull TextView tvEventUpload, @NonNull TextView tvHighIncidence, @NonNull TextView tvHome,
      @NonNull DotTextView tvIconHighIncidence, @NonNull TextView tvIconHome,
      @NonNull TextView tvIconMine, @NonNull TextView tvIconShop, @NonNull TextView tvMine,
      @NonNull TextView tvShop) {
    this.rootView = rootView;
    this.flBtn = flBtn;
    this.llEventUpload = llEventUpload;
    this.llHighIncidence = llHighIncidence;
    this.llHome = llHome;
    this.llMine = llMine;
    this.llShop = llShop;
    this.tvEventUpload = tvEventUpload;
    this.tvHighIncidence = tvHighIncidence;
    this.tvHome = tvHome;
    this.tvIconHighIncidence = tvIconHighIncidence;
    this.tvIconHome = tvIconHome;
    this.tvIconMine = tvIconMine;
    this.tvIconShop = tvIconShop;
    this.tvMine = tvMine;
    this.tvShop = tvShop;
  }

  /**
   * Returns the container passed in, which may hold views besides this layout's.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only factory here takes a parent. The layout can only be inflated into an existing,
   * non-null container.
   */
  @NonNull
  public static ViewBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to the parent, so its return value is
    // not kept. A second call on the same parent adds a second set of views, and bind's lookups
    // then return whichever match the search reaches first.
    inflater.inflate(R.layout.view_bottom_bar, parent);
    // Binds the parent, not the inflated root, since the attached views now sit inside it.
    return bind(parent);
  }

  /**
   * Accepts any view whose subtree contains all fifteen ids. There is no cast, so the root's own
   * type never causes a failure.
   */
  @NonNull
  public static ViewBottomBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each null breaks out here with id set to the failing lookup. The first missing id in the
    // order below is the one reported, and the rest are not checked.
    missingId: {
      id = R.id.flBtn;
      FloatingActionButton flBtn = rootView.findViewById(id);
      if (flBtn == null) {
        break missingId;
      }

      id = R.id.llEventUpload;
      LinearLayout llEventUpload = rootView.findViewById(id);
      if (llEventUpload == null) {
        break missingId;
      }

      id = R.id.llHighIncidence;
      LinearLayout llHighIncidence = rootView.findViewById(id);
      if (llHighIncidence == null) {
        break missingId;
      }

      id = R.id.llHome;
      LinearLayout llHome = rootView.findViewById(id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.llMine;
      LinearLayout llMine = rootView.findViewById(id);
      if (llMine == null) {
        break missingId;
      }

      id = R.id.llShop;
      LinearLayout llShop = rootView.findViewById(id);
      if (llShop == null) {
        break missingId;
      }

      id = R.id.tvEventUpload;
      TextView tvEventUpload = rootView.findViewById(id);
      if (tvEventUpload == null) {
        break missingId;
      }

      id = R.id.tvHighIncidence;
      TextView tvHighIncidence = rootView.findViewById(id);
      if (tvHighIncidence == null) {
        break missingId;
      }

      id = R.id.tvHome;
      TextView tvHome = rootView.findViewById(id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tvIconHighIncidence;
      DotTextView tvIconHighIncidence = rootView.findViewById(id);
      if (tvIconHighIncidence == null) {
        break missingId;
      }

      id = R.id.tvIconHome;
      TextView tvIconHome = rootView.findViewById(id);
      if (tvIconHome == null) {
        break missingId;
      }

      id = R.id.tvIconMine;
      TextView tvIconMine = rootView.findViewById(id);
      if (tvIconMine == null) {
        break missingId;
      }

      id = R.id.tvIconShop;
      TextView tvIconShop = rootView.findViewById(id);
      if (tvIconShop == null) {
        break missingId;
      }

      id = R.id.tvMine;
      TextView tvMine = rootView.findViewById(id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.tvShop;
      TextView tvShop = rootView.findViewById(id);
      if (tvShop == null) {
        break missingId;
      }

      // Passes rootView as is, keeping the caller's container as the binding root.
      return new ViewBottomBarBinding(rootView, flBtn, llEventUpload, llHighIncidence, llHome,
          llMine, llShop, tvEventUpload, tvHighIncidence, tvHome, tvIconHighIncidence, tvIconHome,
          tvIconMine, tvIconShop, tvMine, tvShop);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
