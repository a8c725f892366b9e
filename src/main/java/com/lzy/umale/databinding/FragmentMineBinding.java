/*
 * Binds the fragment_mine layout to typed references for seven child views under a
 * ConstraintLayout root. An inflate overload produces the root, or one is supplied directly; bind
 * then looks up each id in order and throws on the first one it cannot find. The resulting final
 * fields stay tied to that single view tree.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lzy.umale.R;
import com.lzy.umale.view.FitStatusBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot; the cast in bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRoundButton btnLogout;

  @NonNull
  public final FitStatusBarLayout flBar;

  /**
   * Typed as plain View, so any view class under R.id.headBg satisfies the lookup.
   */
  @NonNull
  public final View headBg;

  @NonNull
  public final TextView tvAttar;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVersion;

  /**
   * Only bind reaches this, after all seven lookups succeeded.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRoundButton btnLogout, @NonNull FitStatusBarLayout flBar,
      @NonNull View headBg, @NonNull TextView tvAttar, @NonNull TextView tvJob,
      @NonNull TextView tvName, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.flBar = flBar;
    this.headBg = headBg;
    this.tvAttar = tvAttar;
    this.tvJob = tvJob;
    this.tvName = tvName;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; the inflater itself never attaches, so the
   * result is always the layout root.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Checks run in field order, so with tvName and tvVersion both absent the exception names
    // tvName.
    missingId: {
      id = R.id.btnLogout;
      QMUIRoundButton btnLogout = rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.flBar;
      FitStatusBarLayout flBar = rootView.findViewById(id);
      if (flBar == null) {
        break missingId;
      }

      id = R.id.headBg;
      View headBg = rootView.findViewById(id);
      if (headBg == null) {
        break missingId;
      }

      id = R.id.tvAttar;
      TextView tvAttar = rootView.findViewById(id);
      if (tvAttar == null) {
        break missingId;
      }

      id = R.id.tvJob;
      TextView tvJob = rootView.findViewById(id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      return new FragmentMineBinding((ConstraintLayout) rootView, btnLogout, flBar, headBg, tvAttar,
          tvJob, tvName, tvVersion);
    }
    // Reached only through a break, so id is the first id the lookups could not find, rendered as
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
