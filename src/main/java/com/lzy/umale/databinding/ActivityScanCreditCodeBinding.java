/*
 * Wraps the credit-code scanning layout, exposing its root LinearLayout and each required child
 * view as a final field. inflate builds the tree from R.layout.activity_scan_credit_code and hands
 * it to bind. bind looks up each id under the root in a fixed order and either constructs the
 * binding or throws naming the first absent id. Instances come only from bind, so callers can use
 * every field without null checks.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lzy.umale.R;
import com.lzy.umale.view.MyZxingView;

import top.velroto.view.TextDrawable;

public final class ActivityScanCreditCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomBar;

  @NonNull
  public final CheckBox cbFlash;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextDrawable tdCapture;

  @NonNull
  public final MyZxingView zxingView;

  /**
   * Only bind calls this, and only after every argument has passed its null check.
   */
  private ActivityScanCreditCodeBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomBar, @NonNull CheckBox cbFlash, @NonNull ImageView ivBack,
      @NonNull TextDrawable tdCapture, @NonNull MyZxingView zxingView) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.cbFlash = cbFlash;
    this.ivBack = ivBack;
    this.tdCapture = tdCapture;
    this.zxingView = zxingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanCreditCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanCreditCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; the addView below does it instead, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_scan_credit_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanCreditCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bottomBar;
      // findViewById searches rootView and its descendants; the typed local adds a cast, so a view
      // with this id but another class throws ClassCastException instead of the missing-view
      // error.
      BottomNavigationView bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.cbFlash;
      CheckBox cbFlash = rootView.findViewById(id);
      if (cbFlash == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tdCapture;
      TextDrawable tdCapture = rootView.findViewById(id);
      if (tdCapture == null) {
        break missingId;
      }

      id = R.id.zxingView;
      MyZxingView zxingView = rootView.findViewById(id);
      if (zxingView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityScanCreditCodeBinding((LinearLayout) rootView, bottomBar, cbFlash, ivBack,
          tdCapture, zxingView);
    }
    // getResourceName turns the numeric id of the first absent view into a name such as
    // package:id/cbFlash for the message; no partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
