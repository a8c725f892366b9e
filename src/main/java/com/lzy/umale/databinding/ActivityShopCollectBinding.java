/*
 * Binds the shop-collect screen's layout to typed view references. inflate builds the view tree
 * from R.layout.activity_shop_collect and hands it to bind. bind looks up twenty-two child views
 * by id and passes them to the private constructor, with the root cast to LinearLayout. Callers
 * reach the tree through getRoot and the public final fields, which cannot change once an instance
 * exists. If any looked-up view is absent, bind throws before construction, so bind never returns
 * an instance with a null field.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.lzy.umale.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityShopCollectBinding implements ViewBinding {
  /**
   * The layout root, private and exposed only through getRoot; it is the same view object that was
   * passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnCommit;

  @NonNull
  public final Button btnDianZhaoRecord;

  @NonNull
  public final Button btnRecord;

  @NonNull
  public final Button btnYuanRecord;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etDianZhaoTime;

  @NonNull
  public final EditText etHeight;

  @NonNull
  public final EditText etShopName;

  @NonNull
  public final EditText etWidth;

  @NonNull
  public final ImageView ivAddress;

  @NonNull
  public final FlexboxLayout shopDianZhaoFlex;

  @NonNull
  public final FlexboxLayout shopFlex;

  @NonNull
  public final FlexboxLayout shopYuanFlex;

  @NonNull
  public final SwitchCompat swWeigui;

  @NonNull
  public final TextView tag12;

  @NonNull
  public final TextView tag13;

  @NonNull
  public final TextView tag21;

  @NonNull
  public final TextView tag5;

  @NonNull
  public final TextView tag8;

  @NonNull
  public final QMUITopBar topBar;

  /**
   * Typed as EditText, not TextView, despite the tv prefix, so its text is editable; the same
   * holds for tvStreet below.
   */
  @NonNull
  public final EditText tvShopStatus;

  @NonNull
  public final EditText tvStreet;

  /**
   * Private, so bind is the only way to create an instance; it only stores the references it
   * receives, and every one has already been checked non-null.
   */
  private ActivityShopCollectBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnCommit, @NonNull Button btnDianZhaoRecord,
      @NonNull Button btnRecord, @NonNull Button btnYuanRecord, @NonNull EditText etAddress,
      @NonNull EditText etDianZhaoTime, @NonNull EditText etHeight, @NonNull EditText etShopName,
      @NonNull EditText etWidth, @NonNull ImageView ivAddress,
      @NonNull FlexboxLayout shopDianZhaoFlex, @NonNull FlexboxLayout shopFlex,
      @NonNull FlexboxLayout shopYuanFlex, @NonNull SwitchCompat swWeigui, @NonNull TextView tag12,
      @NonNull TextView tag13, @NonNull TextView tag21, @NonNull TextView tag5,
      @NonNull TextView tag8, @NonNull QMUITopBar topBar, @NonNull EditText tvShopStatus,
      @NonNull EditText tvStreet) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.btnDianZhaoRecord = btnDianZhaoRecord;
    this.btnRecord = btnRecord;
    this.btnYuanRecord = btnYuanRecord;
    this.etAddress = etAddress;
    this.etDianZhaoTime = etDianZhaoTime;
    this.etHeight = etHeight;
    this.etShopName = etShopName;
    this.etWidth = etWidth;
    this.ivAddress = ivAddress;
    this.shopDianZhaoFlex = shopDianZhaoFlex;
    this.shopFlex = shopFlex;
    this.shopYuanFlex = shopYuanFlex;
    this.swWeigui = swWeigui;
    this.tag12 = tag12;
    this.tag13 = tag13;
    this.tag21 = tag21;
    this.tag5 = tag5;
    this.tag8 = tag8;
    this.topBar = topBar;
    this.tvShopStatus = tvShopStatus;
    this.tvStreet = tvStreet;
  }

  /**
   * Implements ViewBinding with the return type narrowed to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static ActivityShopCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build matching layout parameters.
   * Attachment is always false there, which keeps the return value the inflated root rather than
   * the parent, and that root is what bind needs. When attachToParent is true, an explicit addView
   * attaches it afterwards, so a null parent then fails with a NullPointerException.
   */
  @NonNull
  public static ActivityShopCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shop_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an already-inflated tree and resolves each child by id, in the same order as the
   * fields.
   */
  @NonNull
  public static ActivityShopCollectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before every findViewById, so after a break it names the lookup that failed.
    // If both btnCommit and tvStreet are absent, the error reports btnCommit, because checking
    // stops at the first failure.
    missingId: {
      id = R.id.btnCommit;
      // findViewById searches rootView and all its descendants and returns the first match. The
      // result is cast on assignment to QMUIRoundButton, so a view of another class under this id
      // throws ClassCastException rather than taking the missing-view path.
      QMUIRoundButton btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.btnDianZhaoRecord;
      Button btnDianZhaoRecord = rootView.findViewById(id);
      if (btnDianZhaoRecord == null) {
        break missingId;
      }

      id = R.id.btnRecord;
      Button btnRecord = rootView.findViewById(id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btnYuanRecord;
      Button btnYuanRecord = rootView.findViewById(id);
      if (btnYuanRecord == null) {
        break missingId;
      }

      id = R.id.etAddress;
      EditText etAddress = rootView.findViewById(id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etDianZhaoTime;
      EditText etDianZhaoTime = rootView.findViewById(id);
      if (etDianZhaoTime == null) {
        break missingId;
      }

      id = R.id.etHeight;
      EditText etHeight = rootView.findViewById(id);
      if (etHeight == null) {
        break missingId;
      }

      id = R.id.etShopName;
      EditText etShopName = rootView.findViewById(id);
      if (etShopName == null) {
        break missingId;
      }

      id = R.id.etWidth;
      EditText etWidth = rootView.findViewById(id);
      if (etWidth == null) {
        break missingId;
      }

      id = R.id.ivAddress;
      ImageView ivAddress = rootView.findViewById(id);
      if (ivAddress == null) {
        break missingId;
      }

      id = R.id.shopDianZhaoFlex;
      FlexboxLayout shopDianZhaoFlex = rootView.findViewById(id);
      if (shopDianZhaoFlex == null) {
        break missingId;
      }

      id = R.id.shopFlex;
      FlexboxLayout shopFlex = rootView.findViewById(id);
      if (shopFlex == null) {
        break missingId;
      }

      id = R.id.shopYuanFlex;
      FlexboxLayout shopYuanFlex = rootView.findViewById(id);
      if (shopYuanFlex == null) {
        break missingId;
      }

      id = R.id.swWeigui;
      SwitchCompat swWeigui = rootView.findViewById(id);
      if (swWeigui == null) {
        break missingId;
      }

      id = R.id.tag12;
      TextView tag12 = rootView.findViewById(id);
      if (tag12 == null) {
        break missingId;
      }

      id = R.id.tag13;
      TextView tag13 = rootView.findViewById(id);
      if (tag13 == null) {
        break missingId;
      }

      id = R.id.tag21;
      TextView tag21 = rootView.findViewById(id);
      if (tag21 == null) {
        break missingId;
      }

      id = R.id.tag5;
      TextView tag5 = rootView.findViewById(id);
      if (tag5 == null) {
        break missingId;
      }

      id = R.id.tag8;
      TextView tag8 = rootView.findViewById(id);
      if (tag8 == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvShopStatus;
      EditText tvShopStatus = rootView.findViewById(id);
      if (tvShopStatus == null) {
        break missingId;
      }

      id = R.id.tvStreet;
      EditText tvStreet = rootView.findViewById(id);
      if (tvStreet == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ActivityShopCollectBinding((LinearLayout) rootView, btnCommit, btnDianZhaoRecord,
          btnRecord, btnYuanRecord, etAddress, etDianZhaoTime, etHeight, etShopName, etWidth,
          ivAddress, shopDianZhaoFlex, shopFlex, shopYuanFlex, swWeigui, tag12, tag13, tag21, tag5,
          tag8, topBar, tvShopStatus, tvStreet);
    }
    // getResourceName turns the numeric id into its full name, in the form package:type/entry, so
    // the message names the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers need no throws clause, and nothing in this
    // class catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
