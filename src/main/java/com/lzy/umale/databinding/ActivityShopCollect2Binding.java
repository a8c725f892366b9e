/*
 * Holds direct references to the views of the activity_shop_collect2 layout, so callers can reach
 * its buttons, text fields, list and top bar without searching for them again. inflate builds the
 * view tree from that layout and passes its root to bind. bind looks up each required child by id
 * in a fixed order and builds the holder only when every lookup finds a view. If a lookup fails,
 * bind stops at the first id that has no view and throws a NullPointerException naming that
 * resource. The root must be a LinearLayout, because bind casts it when it builds the holder.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lzy.umale.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Every field is final and set once in the private constructor, so a binding always points at the
 * same views for its whole life.
 */
public final class ActivityShopCollect2Binding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAdd;

  @NonNull
  public final QMUIRoundButton btnCommit;

  @NonNull
  public final EditText edtOperatingTime;

  @NonNull
  public final EditText edtShopLeaderPhone;

  @NonNull
  public final EditText etBrand;

  @NonNull
  public final EditText etDisNum;

  @NonNull
  public final EditText etOwner;

  @NonNull
  public final EditText etPersonNum;

  @NonNull
  public final EditText etRecruitNum;

  @NonNull
  public final EditText etShopType;

  @NonNull
  public final RecyclerView rvPerson;

  @NonNull
  public final TextView tag17;

  @NonNull
  public final TextView tag4;

  @NonNull
  public final TextView tag6;

  @NonNull
  public final TextView tag9;

  @NonNull
  public final QMUITopBar topBar;

  /**
   * Private, so the only way to get an instance is bind, which passes in views it has already
   * checked are non-null.
   */
  private ActivityShopCollect2Binding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnAdd, @NonNull QMUIRoundButton btnCommit,
      @NonNull EditText edtOperatingTime, @NonNull EditText edtShopLeaderPhone,
      @NonNull EditText etBrand, @NonNull EditText etDisNum, @NonNull EditText etOwner,
      @NonNull EditText etPersonNum, @NonNull EditText etRecruitNum, @NonNull EditText etShopType,
      @NonNull RecyclerView rvPerson, @NonNull TextView tag17, @NonNull TextView tag4,
      @NonNull TextView tag6, @NonNull TextView tag9, @NonNull QMUITopBar topBar) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnCommit = btnCommit;
    this.edtOperatingTime = edtOperatingTime;
    this.edtShopLeaderPhone = edtShopLeaderPhone;
    this.etBrand = etBrand;
    this.etDisNum = etDisNum;
    this.etOwner = etOwner;
    this.etPersonNum = etPersonNum;
    this.etRecruitNum = etRecruitNum;
    this.etShopType = etShopType;
    this.rvPerson = rvPerson;
    this.tag17 = tag17;
    this.tag4 = tag4;
    this.tag6 = tag6;
    this.tag9 = tag9;
    this.topBar = topBar;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, matching the cast in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the new tree is not attached anywhere and the caller must
   * add getRoot itself, for example with setContentView.
   */
  @NonNull
  public static ActivityShopCollect2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopCollect2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asks to attach, because attaching
    // here would make inflate return the parent instead of the layout root; the root is then added
    // by hand below.
    View root = inflater.inflate(R.layout.activity_shop_collect2, parent, false);
    // With attachToParent true and a null parent, addView is called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopCollect2Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id that failed
    // and can be named in the message.
    int id;
    // Each failed lookup breaks out of this block; the success path returns from inside it, so the
    // code after the block runs only when a view is missing.
    missingId: {
      // Checks run in this order and stop at the first failure; if both btnCommit and topBar are
      // absent, only btnCommit is reported.
      id = R.id.btnAdd;
      QMUIRoundButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnCommit;
      QMUIRoundButton btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.edtOperatingTime;
      EditText edtOperatingTime = rootView.findViewById(id);
      if (edtOperatingTime == null) {
        break missingId;
      }

      id = R.id.edtShopLeaderPhone;
      EditText edtShopLeaderPhone = rootView.findViewById(id);
      if (edtShopLeaderPhone == null) {
        break missingId;
      }

      id = R.id.etBrand;
      EditText etBrand = rootView.findViewById(id);
      if (etBrand == null) {
        break missingId;
      }

      id = R.id.etDisNum;
      EditText etDisNum = rootView.findViewById(id);
      if (etDisNum == null) {
        break missingId;
      }

      id = R.id.etOwner;
      EditText etOwner = rootView.findViewById(id);
      if (etOwner == null) {
        break missingId;
      }

      id = R.id.etPersonNum;
      EditText etPersonNum = rootView.findViewById(id);
      if (etPersonNum == null) {
        break missingId;
      }

      id = R.id.etRecruitNum;
      EditText etRecruitNum = rootView.findViewById(id);
      if (etRecruitNum == null) {
        break missingId;
      }

      id = R.id.etShopType;
      EditText etShopType = rootView.findViewById(id);
      if (etShopType == null) {
        break missingId;
      }

      id = R.id.rvPerson;
      RecyclerView rvPerson = rootView.findViewById(id);
      if (rvPerson == null) {
        break missingId;
      }

      id = R.id.tag17;
      TextView tag17 = rootView.findViewById(id);
      if (tag17 == null) {
        break missingId;
      }

      id = R.id.tag4;
      TextView tag4 = rootView.findViewById(id);
      if (tag4 == null) {
        break missingId;
      }

      id = R.id.tag6;
      TextView tag6 = rootView.findViewById(id);
      if (tag6 == null) {
        break missingId;
      }

      id = R.id.tag9;
      TextView tag9 = rootView.findViewById(id);
      if (tag9 == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException, but only after all
      // sixteen lookups have succeeded.
      return new ActivityShopCollect2Binding((LinearLayout) rootView, btnAdd, btnCommit,
          edtOperatingTime, edtShopLeaderPhone, etBrand, etDisNum, etOwner, etPersonNum,
          etRecruitNum, etShopType, rvPerson, tag17, tag4, tag6, tag9, topBar);
    }
    // getResourceName gives the full package:type/entry name, such as com.lzy.umale:id/topBar,
    // which makes the message easier to trace than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
