/*
 * Binds the app-update dialog layout, R.layout.dialog_app_update, whose snake_case ids such as
 * btn_ok and tv_update_info map to camelCase fields. bind looks up six children in order, one of
 * them a plain View, and builds the instance with a RelativeLayout root. The first absent id
 * aborts with a NullPointerException that names it.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lzy.umale.R;

public final class DialogAppUpdateBinding implements ViewBinding {
  /**
   * Root of the dialog content, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTop;

  /**
   * Typed only as View, so any view class under R.id.line passes the lookup, and only View methods
   * are available through this field.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdateInfo;

  private DialogAppUpdateBinding(@NonNull RelativeLayout rootView, @NonNull Button btnOk,
      @NonNull ImageView ivClose, @NonNull ImageView ivTop, @NonNull View line,
      @NonNull TextView tvTitle, @NonNull TextView tvUpdateInfo) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivClose = ivClose;
    this.ivTop = ivTop;
    this.line = line;
    this.tvTitle = tvTitle;
    this.tvUpdateInfo = tvUpdateInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached; the caller adds getRoot() wherever it is shown.
   */
  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so it returns the new root, and the parent only sets layout
   * parameters. A true attachToParent adds the root afterwards, which requires parent to be
   * non-null.
   */
  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Field names differ from ids here: btnOk reads R.id.btn_ok, so renaming an id in the layout
      // changes the R constant used on this line.
      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.line;
      // Because the declared type is View, this lookup can fail only by absence, never by a cast.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_info;
      TextView tvUpdateInfo = rootView.findViewById(id);
      if (tvUpdateInfo == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the layout root changes type.
      return new DialogAppUpdateBinding((RelativeLayout) rootView, btnOk, ivClose, ivTop, line,
          tvTitle, tvUpdateInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
