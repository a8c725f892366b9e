/*
 * Binds the views of the activity_shop_collect3 layout to typed fields: a commit button, three
 * text fields, a LinearLayout, a radio group with two radio buttons, six switches and a top bar.
 * inflate creates the tree from the layout, and bind resolves every id in turn, returning a new
 * holder only when none is missing. A missing view stops resolution at the first absent id and
 * raises a NullPointerException carrying that resource name. The root view passed to bind is cast
 * to LinearLayout, so bind accepts only that root type.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.lzy.umale.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Instances never change after construction; every view reference is final and non-null once bind
 * returns.
 */
public final class ActivityShopCollect3Binding implements ViewBinding {
  /**
   * Returned only through getRoot; this field is not public, unlike the child views.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnCommit;

  @NonNull
  public final EditText etLevel;

  @NonNull
  public final EditText etSystem2;

  @NonNull
  public final EditText etType;

  @NonNull
  public final LinearLayout llSys;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbAll;

  @NonNull
  public final RadioButton rbSelf;

  @NonNull
  public final SwitchCompat swMonitor;

  @NonNull
  public final SwitchCompat swRefuse;

  @NonNull
  public final SwitchCompat swShuiyou;

  @NonNull
  public final SwitchCompat swSun;

  @NonNull
  public final SwitchCompat swSystem;

  @NonNull
  public final SwitchCompat swSystem2;

  @NonNull
  public final QMUITopBar topBar;

  /**
   * Reachable only from bind, which checks each argument for null before calling here.
   */
  private ActivityShopCollect3Binding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnCommit, @NonNull EditText etLevel, @NonNull EditText etSystem2,
      @NonNull EditText etType, @NonNull LinearLayout llSys, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rbAll, @NonNull RadioButton rbSelf, @NonNull SwitchCompat swMonitor,
      @NonNull SwitchCompat swRefuse, @NonNull SwitchCompat swShuiyou, @NonNull SwitchCompat swSun,
      @NonNull SwitchCompat swSystem, @NonNull SwitchCompat swSystem2,
      @NonNull QMUITopBar topBar) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.etLevel = etLevel;
    this.etSystem2 = etSystem2;
    this.etType = etType;
    this.llSys = llSys;
    this.radioGroup = radioGroup;
    this.rbAll = rbAll;
    this.rbSelf = rbSelf;
    this.swMonitor = swMonitor;
    this.swRefuse = swRefuse;
    this.swShuiyou = swShuiyou;
    this.swSun = swSun;
    this.swSystem = swSystem;
    this.swSystem2 = swSystem2;
    this.topBar = topBar;
  }

  /**
   * Overrides the ViewBinding method with a LinearLayout return type, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and attach set to false, leaving the
   * caller to place the root.
   */
  @NonNull
  public static ActivityShopCollect3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopCollect3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned view is this layout's own root and not
    // the parent; bind needs that root to find the ids.
    View root = inflater.inflate(R.layout.activity_shop_collect3, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopCollect3Binding bind(@NonNull View rootView) {
    // Holds the id most recently tried, so after a break it names the view that could not be
    // found.
    int id;
    // The labeled block turns sixteen null checks into one shared exit; reaching its end means
    // some lookup returned null.
    missingId: {
      // findViewById searches the whole subtree, so the radio buttons and switches are found
      // however deeply they are nested.
      id = R.id.btnCommit;
      QMUIRoundButton btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.etLevel;
      EditText etLevel = rootView.findViewById(id);
      if (etLevel == null) {
        break missingId;
      }

      id = R.id.etSystem2;
      EditText etSystem2 = rootView.findViewById(id);
      if (etSystem2 == null) {
        break missingId;
      }

      id = R.id.etType;
      EditText etType = rootView.findViewById(id);
      if (etType == null) {
        break missingId;
      }

      id = R.id.llSys;
      LinearLayout llSys = rootView.findViewById(id);
      if (llSys == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rbAll;
      RadioButton rbAll = rootView.findViewById(id);
      if (rbAll == null) {
        break missingId;
      }

      id = R.id.rbSelf;
      RadioButton rbSelf = rootView.findViewById(id);
      if (rbSelf == null) {
        break missingId;
      }

      id = R.id.swMonitor;
      SwitchCompat swMonitor = rootView.findViewById(id);
      if (swMonitor == null) {
        break missingId;
      }

      id = R.id.swRefuse;
      SwitchCompat swRefuse = rootView.findViewById(id);
      if (swRefuse == null) {
        break missingId;
      }

      id = R.id.swShuiyou;
      SwitchCompat swShuiyou = rootView.findViewById(id);
      if (swShuiyou == null) {
        break missingId;
      }

      id = R.id.swSun;
      SwitchCompat swSun = rootView.findViewById(id);
      if (swSun == null) {
        break missingId;
      }

      id = R.id.swSystem;
      SwitchCompat swSystem = rootView.findViewById(id);
      if (swSystem == null) {
        break missingId;
      }

      id = R.id.swSystem2;
      SwitchCompat swSystem2 = rootView.findViewById(id);
      if (swSystem2 == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // The cast to LinearLayout happens last, so a wrong root type is reported only when every
      // child id was present.
      return new ActivityShopCollect3Binding((LinearLayout) rootView, btnCommit, etLevel, etSystem2,
          etType, llSys, radioGroup, rbAll, rbSelf, swMonitor, swRefuse, swShuiyou, swSun,
          swSystem, swSystem2, topBar);
    }
    // Turns the failing integer id back into its resource name, such as com.lzy.umale:id/swSun,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
