/*
 * Binds the view_expandable_layout views after they are inflated into an existing container.
 * inflate attaches the layout to the parent and binds that parent, so the root is the container
 * and lookups cover its whole subtree. bind resolves ten views: two CardViews, one FlexRadioGroup,
 * three ImageViews, three TextDrawables and one TextView. It constructs the binding only if each
 * one is present, and otherwise throws naming the first missing id.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.lzy.umale.R;
import com.lzy.umale.view.FlexRadioGroup;

import top.velroto.view.TextDrawable;

public final class ViewExpandableLayoutBinding implements ViewBinding {
  /**
   * A plain View because it is whatever container was given. bind never casts it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView cardForm;

  @NonNull
  public final CardView expandButton;

  @NonNull
  public final FlexRadioGroup flex;

  @NonNull
  public final ImageView ivDateClear;

  @NonNull
  public final ImageView ivMonitorClear;

  @NonNull
  public final ImageView ivRegionClear;

  @NonNull
  public final TextDrawable tdDate;

  @NonNull
  public final TextDrawable tdMonitor;

  @NonNull
  public final TextDrawable tdRegion;

  @NonNull
  public final TextView tvExpand;

  /**
   * Called only from bind after all ten lookups succeed, so no field is null.
   */
  private ViewExpandableLayoutBinding(@NonNull View rootView, @NonNull CardView cardForm,
      @NonNull CardView expandButton, @NonNull FlexRadioGroup flex, @NonNull ImageView ivDateClear,
      @NonNull ImageView ivMonitorClear, @NonNull ImageView ivRegionClear,
      @NonNull TextDrawable tdDate, @NonNull TextDrawable tdMonitor,
      @NonNull TextDrawable tdRegion, @NonNull TextView tvExpand) {
    this.rootView = rootView;
    this.cardForm = cardForm;
    this.expandButton = expandButton;
    this.flex = flex;
    this.ivDateClear = ivDateClear;
    this.ivMonitorClear = ivMonitorClear;
    this.ivRegionClear = ivRegionClear;
    this.tdDate = tdDate;
    this.tdMonitor = tdMonitor;
    this.tdRegion = tdRegion;
    this.tvExpand = tvExpand;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is mandatory because the layout's views are added to it and it becomes the binding
   * root.
   */
  @NonNull
  public static ViewExpandableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the parent. Repeating the call on one parent adds a
    // second set of views, and the id lookups in bind then return whichever copy the search
    // reaches first.
    inflater.inflate(R.layout.view_expandable_layout, parent);
    // The parent is bound, not the inflater's return value, and it is what getRoot later returns.
    return bind(parent);
  }

  @NonNull
  public static ViewExpandableLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out with id left at that view's id. The order runs from cardForm to
    // tvExpand, so only the first absent view is named.
    missingId: {
      id = R.id.cardForm;
      CardView cardForm = rootView.findViewById(id);
      if (cardForm == null) {
        break missingId;
      }

      id = R.id.expandButton;
      CardView expandButton = rootView.findViewById(id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.flex;
      FlexRadioGroup flex = rootView.findViewById(id);
      if (flex == null) {
        break missingId;
      }

      id = R.id.ivDateClear;
      ImageView ivDateClear = rootView.findViewById(id);
      if (ivDateClear == null) {
        break missingId;
      }

      id = R.id.ivMonitorClear;
      ImageView ivMonitorClear = rootView.findViewById(id);
      if (ivMonitorClear == null) {
        break missingId;
      }

      id = R.id.ivRegionClear;
      ImageView ivRegionClear = rootView.findViewById(id);
      if (ivRegionClear == null) {
        break missingId;
      }

      id = R.id.tdDate;
      TextDrawable tdDate = rootView.findViewById(id);
      if (tdDate == null) {
        break missingId;
      }

      id = R.id.tdMonitor;
      TextDrawable tdMonitor = rootView.findViewById(id);
      if (tdMonitor == null) {
        break missingId;
      }

      id = R.id.tdRegion;
      TextDrawable tdRegion = rootView.findViewById(id);
      if (tdRegion == null) {
        break missingId;
      }

      id = R.id.tvExpand;
      TextView tvExpand = rootView.findViewById(id);
      if (tvExpand == null) {
        break missingId;
      }

      // No cast on rootView, so any view type works as the root as long as all ten ids are found
      // in it.
      return new ViewExpandableLayoutBinding(rootView, cardForm, expandButton, flex, ivDateClear,
          ivMonitorClear, ivRegionClear, tdDate, tdMonitor, tdRegion, tvExpand);
    }
    // Turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
