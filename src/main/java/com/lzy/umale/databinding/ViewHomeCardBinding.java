/*
 * Binds the home card's four child views by id after its merge layout is inflated into a parent.
 * inflate puts the layout's children straight into the given parent and hands that parent to bind,
 * so the parent is the binding's root. bind looks up each required id in turn and builds the
 * binding only when all four are found. Otherwise it throws at the first missing view, naming its
 * resource.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lzy.umale.R;

/**
 * A view binding class for the merge layout {@code view_home_card.xml}; its children are inflated
 * into the caller's parent (HomeCard), which becomes the root.
 */
public final class ViewHomeCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvEventCount;

  @NonNull
  public final TextView tvTitle;

  private ViewHomeCardBinding(@NonNull View rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivIcon, @NonNull TextView tvEventCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivIcon = ivIcon;
    this.tvEventCount = tvEventCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout has no root of its own, so a parent must receive the children. A null parent
    // is refused here instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_home_card, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHomeCardBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the missing view's id. The
    // code after the block turns that id into the error message.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvEventCount;
      TextView tvEventCount = rootView.findViewById(id);
      if (tvEventCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewHomeCardBinding(rootView, ivBg, ivIcon, tvEventCount, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
