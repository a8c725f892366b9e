/*
 * Wraps the activity_shop_collect1 form layout, holding its root LinearLayout and 32 required
 * child views in final fields. These include buttons, check boxes, edit texts, three flex
 * containers, a radio group with two radio buttons, text labels and a top bar. inflate builds the
 * tree and passes it to bind. bind resolves each id under the root one at a time and throws at the
 * first that is absent, so a constructed binding never holds a null view. If the layout lacks any
 * of these ids, every inflate of this class throws.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.lzy.umale.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityShopCollect1Binding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddBusinessPhoto;

  @NonNull
  public final Button btnAddLicensePhoto;

  @NonNull
  public final Button btnChanQuanRecord;

  @NonNull
  public final QMUIRoundButton btnCommit;

  @NonNull
  public final QMUIRoundButton btnSearchInfo;

  /**
   * businessFlex, chanquanFlex and licenseFlex are distinct FlexboxLayout containers; bind checks
   * only that each exists, not what it contains.
   */
  @NonNull
  public final FlexboxLayout businessFlex;

  @NonNull
  public final CheckBox cbNoWall;

  @NonNull
  public final CheckBox cbReject;

  @NonNull
  public final FlexboxLayout chanquanFlex;

  @NonNull
  public final EditText edtCreditCode;

  @NonNull
  public final EditText edtLegalPersonPhone;

  @NonNull
  public final EditText edtLianXiRenPhone;

  @NonNull
  public final EditText edtScope;

  @NonNull
  public final EditText edtShopLeaderAddress;

  @NonNull
  public final EditText edtShopName;

  @NonNull
  public final EditText etFangDong;

  @NonNull
  public final EditText etLegalPerson;

  @NonNull
  public final EditText etLianXiRen;

  @NonNull
  public final EditText etMianJi;

  @NonNull
  public final FlexboxLayout licenseFlex;

  /**
   * rbHasLic, rbNoneLic and rgLic are bound independently by id; bind does not verify that the
   * radio buttons sit inside rgLic.
   */
  @NonNull
  public final RadioButton rbHasLic;

  @NonNull
  public final RadioButton rbNoneLic;

  @NonNull
  public final RadioGroup rgLic;

  /**
   * The tag fields are TextViews whose numeric suffixes come from the layout ids; the numbers are
   * not consecutive and carry no order used here.
   */
  @NonNull
  public final TextView tag1;

  @NonNull
  public final TextView tag11;

  @NonNull
  public final TextView tag15;

  @NonNull
  public final TextView tag16;

  @NonNull
  public final TextView tag19;

  @NonNull
  public final TextView tag3;

  @NonNull
  public final TextView tag6;

  @NonNull
  public final TextView tag7;

  @NonNull
  public final QMUITopBar topBar;

  /**
   * Arguments follow the field order; with ten EditText and eight TextView parameters, a
   * reordering in the bind call still compiles and binds the wrong views, so the two lists must
   * stay aligned.
   */
  private ActivityShopCollect1Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddBusinessPhoto, @NonNull Button btnAddLicensePhoto,
      @NonNull Button btnChanQuanRecord, @NonNull QMUIRoundButton btnCommit,
      @NonNull QMUIRoundButton btnSearchInfo, @NonNull FlexboxLayout businessFlex,
      @NonNull CheckBox cbNoWall, @NonNull CheckBox cbReject, @NonNull FlexboxLayout chanquanFlex,
      @NonNull EditText edtCreditCode, @NonNull EditText edtLegalPersonPhone,
      @NonNull EditText edtLianXiRenPhone, @NonNull EditText edtScope,
      @NonNull EditText edtShopLeaderAddress, @NonNull EditText edtShopName,
      @NonNull EditText etFangDong, @NonNull EditText etLegalPerson, @NonNull EditText etLianXiRen,
      @NonNull EditText etMianJi, @NonNull FlexboxLayout licenseFlex, @NonNull RadioButton rbHasLic,
      @NonNull RadioButton rbNoneLic, @NonNull RadioGroup rgLic, @NonNull TextView tag1,
      @NonNull TextView tag11, @NonNull TextView tag15, @NonNull TextView tag16,
      @NonNull TextView tag19, @NonNull TextView tag3, @NonNull TextView tag6,
      @NonNull TextView tag7, @NonNull QMUITopBar topBar) {
    // Each field is assigned exactly once and is final, so a binding's views never change;
    // inflating again yields a new instance.
    this.rootView = rootView;
    this.btnAddBusinessPhoto = btnAddBusinessPhoto;
    this.btnAddLicensePhoto = btnAddLicensePhoto;
    this.btnChanQuanRecord = btnChanQuanRecord;
    this.btnCommit = btnCommit;
    this.btnSearchInfo = btnSearchInfo;
    this.businessFlex = businessFlex;
    this.cbNoWall = cbNoWall;
    this.cbReject = cbReject;
    this.chanquanFlex = chanquanFlex;
    this.edtCreditCode = edtCreditCode;
    this.edtLegalPersonPhone = edtLegalPersonPhone;
    this.edtLianXiRenPhone = edtLianXiRenPhone;
    this.edtScope = edtScope;
    this.edtShopLeaderAddress = edtShopLeaderAddress;
    this.edtShopName = edtShopName;
    this.etFangDong = etFangDong;
    this.etLegalPerson = etLegalPerson;
    this.etLianXiRen = etLianXiRen;
    this.etMianJi = etMianJi;
    this.licenseFlex = licenseFlex;
    this.rbHasLic = rbHasLic;
    this.rbNoneLic = rbNoneLic;
    this.rgLic = rgLic;
    this.tag1 = tag1;
    this.tag11 = tag11;
    this.tag15 = tag15;
    this.tag16 = tag16;
    this.tag19 = tag19;
    this.tag3 = tag3;
    this.tag6 = tag6;
    this.tag7 = tag7;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopCollect1Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout params declared on the root element are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopCollect1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; the explicit addView below does it, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_shop_collect1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopCollect1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnAddBusinessPhoto;
      // findViewById searches rootView and all its descendants and returns the first match; the
      // typed local adds a cast, so a view with this id but another class throws
      // ClassCastException instead of the missing-view error.
      Button btnAddBusinessPhoto = rootView.findViewById(id);
      if (btnAddBusinessPhoto == null) {
        break missingId;
      }

      id = R.id.btnAddLicensePhoto;
      Button btnAddLicensePhoto = rootView.findViewById(id);
      if (btnAddLicensePhoto == null) {
        break missingId;
      }

      id = R.id.btnChanQuanRecord;
      Button btnChanQuanRecord = rootView.findViewById(id);
      if (btnChanQuanRecord == null) {
        break missingId;
      }

      id = R.id.btnCommit;
      // btnCommit and btnSearchInfo must be QMUIRoundButton instances in the layout; a plain
      // Button under either id fails the cast.
      QMUIRoundButton btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.btnSearchInfo;
      QMUIRoundButton btnSearchInfo = rootView.findViewById(id);
      if (btnSearchInfo == null) {
        break missingId;
      }

      id = R.id.businessFlex;
      FlexboxLayout businessFlex = rootView.findViewById(id);
      if (businessFlex == null) {
        break missingId;
      }

      id = R.id.cbNoWall;
      CheckBox cbNoWall = rootView.findViewById(id);
      if (cbNoWall == null) {
        break missingId;
      }

      id = R.id.cbReject;
      CheckBox cbReject = rootView.findViewById(id);
      if (cbReject == null) {
        break missingId;
      }

      id = R.id.chanquanFlex;
      FlexboxLayout chanquanFlex = rootView.findViewById(id);
      if (chanquanFlex == null) {
        break missingId;
      }

      id = R.id.edtCreditCode;
      EditText edtCreditCode = rootView.findViewById(id);
      if (edtCreditCode == null) {
        break missingId;
      }

      id = R.id.edtLegalPersonPhone;
      EditText edtLegalPersonPhone = rootView.findViewById(id);
      if (edtLegalPersonPhone == null) {
        break missingId;
      }

      id = R.id.edtLianXiRenPhone;
      EditText edtLianXiRenPhone = rootView.findViewById(id);
      if (edtLianXiRenPhone == null) {
        break missingId;
      }

      id = R.id.edtScope;
      EditText edtScope = rootView.findViewById(id);
      if (edtScope == null) {
        break missingId;
      }

      id = R.id.edtShopLeaderAddress;
      EditText edtShopLeaderAddress = rootView.findViewById(id);
      if (edtShopLeaderAddress == null) {
        break missingId;
      }

      id = R.id.edtShopName;
      EditText edtShopName = rootView.findViewById(id);
      if (edtShopName == null) {
        break missingId;
      }

      id = R.id.etFangDong;
      EditText etFangDong = rootView.findViewById(id);
      if (etFangDong == null) {
        break missingId;
      }

      id = R.id.etLegalPerson;
      EditText etLegalPerson = rootView.findViewById(id);
      if (etLegalPerson == null) {
        break missingId;
      }

      id = R.id.etLianXiRen;
      EditText etLianXiRen = rootView.findViewById(id);
      if (etLianXiRen == null) {
        break missingId;
      }

      id = R.id.etMianJi;
      EditText etMianJi = rootView.findViewById(id);
      if (etMianJi == null) {
        break missingId;
      }

      id = R.id.licenseFlex;
      FlexboxLayout licenseFlex = rootView.findViewById(id);
      if (licenseFlex == null) {
        break missingId;
      }

      id = R.id.rbHasLic;
      RadioButton rbHasLic = rootView.findViewById(id);
      if (rbHasLic == null) {
        break missingId;
      }

      id = R.id.rbNoneLic;
      RadioButton rbNoneLic = rootView.findViewById(id);
      if (rbNoneLic == null) {
        break missingId;
      }

      id = R.id.rgLic;
      RadioGroup rgLic = rootView.findViewById(id);
      if (rgLic == null) {
        break missingId;
      }

      id = R.id.tag1;
      TextView tag1 = rootView.findViewById(id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.tag11;
      TextView tag11 = rootView.findViewById(id);
      if (tag11 == null) {
        break missingId;
      }

      id = R.id.tag15;
      TextView tag15 = rootView.findViewById(id);
      if (tag15 == null) {
        break missingId;
      }

      id = R.id.tag16;
      TextView tag16 = rootView.findViewById(id);
      if (tag16 == null) {
        break missingId;
      }

      id = R.id.tag19;
      TextView tag19 = rootView.findViewById(id);
      if (tag19 == null) {
        break missingId;
      }

      // tag3 is checked after tag19 because the lookups follow the id names compared as text.
      id = R.id.tag3;
      TextView tag3 = rootView.findViewById(id);
      if (tag3 == null) {
        break missingId;
      }

      id = R.id.tag6;
      TextView tag6 = rootView.findViewById(id);
      if (tag6 == null) {
        break missingId;
      }

      id = R.id.tag7;
      TextView tag7 = rootView.findViewById(id);
      if (tag7 == null) {
        break missingId;
      }

      // topBar is the last lookup, so its absence is reported only after all 31 earlier views were
      // found.
      id = R.id.topBar;
      QMUITopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all 32 lookups succeed; the root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new ActivityShopCollect1Binding((LinearLayout) rootView, btnAddBusinessPhoto,
          btnAddLicensePhoto, btnChanQuanRecord, btnCommit, btnSearchInfo, businessFlex, cbNoWall,
          cbReject, chanquanFlex, edtCreditCode, edtLegalPersonPhone, edtLianXiRenPhone, edtScope,
          edtShopLeaderAddress, edtShopName, etFangDong, etLegalPerson, etLianXiRen, etMianJi,
          licenseFlex, rbHasLic, rbNoneLic, rgLic, tag1, tag11, tag15, tag16, tag19, tag3, tag6,
          tag7, topBar);
    }
    // Example: if the layout lacked etMianJi, the 18 lookups before it succeed, and id still holds
    // R.id.etMianJi when the break leaves the block. The message then ends in a name like
    // package:id/etMianJi, and later views such as licenseFlex are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
