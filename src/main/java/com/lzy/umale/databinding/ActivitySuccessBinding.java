/*
 * Binds the success screen's layout, R.layout.activity_success, to its three child views: a round
 * button, a top bar and a message TextView. inflate builds the tree and passes it to bind. bind
 * checks each view and builds the instance with the root cast to LinearLayout, or throws naming
 * the first absent id.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lzy.umale.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivitySuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnGoHome;

  @NonNull
  public final QMUITopBar topBar;

  @NonNull
  public final TextView tvMessage;

  /**
   * Private, so instances come only from bind, after every view has been confirmed non-null.
   */
  private ActivitySuccessBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnGoHome, @NonNull QMUITopBar topBar,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnGoHome = btnGoHome;
    this.topBar = topBar;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false, so bind receives the inflated root. Attaching, when requested,
   * is a separate addView that needs a non-null parent.
   */
  @NonNull
  public static ActivitySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so if all three views are absent the error names btnGoHome.
      id = R.id.btnGoHome;
      QMUIRoundButton btnGoHome = rootView.findViewById(id);
      if (btnGoHome == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the layout root is another type.
      return new ActivitySuccessBinding((LinearLayout) rootView, btnGoHome, topBar, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
