/*
 * Binds the views of the activity_shop_collect4 layout to typed public fields, so screen code can
 * use them without looking each one up by id. Both inflate overloads build the layout from
 * R.layout.activity_shop_collect4 and pass its root to bind. bind looks up every id in a fixed
 * order and reaches the private constructor only when all of them are found. On the first lookup
 * that returns null it throws with that id's resource name. The fields are final and set once, so
 * a binding always holds the same views that were found when it was created.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.lzy.umale.R;
import com.lzy.umale.view.FlexRadioGroup;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityShopCollect4Binding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns. bind casts the view it receives to
   * LinearLayout, so the layout's top element must be a LinearLayout or a subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddPingZhuangPhoto;

  @NonNull
  public final QMUIRoundButton btnCommit;

  /**
   * The CheckBox fields are independent toggles. Unlike the RadioButton fields below, nothing in
   * this class groups them or limits how many can be checked.
   */
  @NonNull
  public final CheckBox cbAED;

  @NonNull
  public final CheckBox cbDt;

  @NonNull
  public final CheckBox cbFht;

  @NonNull
  public final CheckBox cbFymz;

  @NonNull
  public final CheckBox cbGjc;

  @NonNull
  public final CheckBox cbGxdc;

  @NonNull
  public final CheckBox cbJJOther;

  @NonNull
  public final CheckBox cbJjb;

  @NonNull
  public final CheckBox cbMhq;

  @NonNull
  public final CheckBox cbQCOther;

  @NonNull
  public final CheckBox cbXfs;

  /**
   * The EditText fields give direct access to the typed text. Reading or clearing their contents
   * happens outside this class.
   */
  @NonNull
  public final EditText etGuanliMark;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPlatform;

  @NonNull
  public final EditText etRemarks;

  @NonNull
  public final EditText etRoad;

  /**
   * These LinearLayout fields are containers inside the root rather than input controls. Holding
   * them lets callers show, hide or fill whole sections.
   */
  @NonNull
  public final LinearLayout llCrmMark;

  @NonNull
  public final LinearLayout llPzBrand;

  @NonNull
  public final LinearLayout llPzPic;

  @NonNull
  public final LinearLayout llRoadMark;

  @NonNull
  public final LinearLayout llStoreName;

  @NonNull
  public final LinearLayout llStorePlatform;

  /**
   * Declared as the flexbox library's FlexboxLayout. The element with id pingzhuangFlex must be
   * that class or a subclass, or the typed assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final FlexboxLayout pingzhuangFlex;

  /**
   * Each RadioButton is bound on its own by id. Which group a button belongs to is decided by the
   * layout, not by this class.
   */
  @NonNull
  public final RadioButton rbBfb;

  @NonNull
  public final RadioButton rbBj;

  @NonNull
  public final RadioButton rbCsBfb;

  @NonNull
  public final RadioButton rbCsFb;

  @NonNull
  public final RadioButton rbDianxin;

  @NonNull
  public final RadioButton rbFb;

  @NonNull
  public final RadioButton rbGasNone;

  @NonNull
  public final RadioButton rbGd;

  @NonNull
  public final RadioButton rbIspNone;

  @NonNull
  public final RadioButton rbIspOther;

  @NonNull
  public final RadioButton rbKhglxt;

  @NonNull
  public final RadioButton rbLiantong;

  @NonNull
  public final RadioButton rbPz;

  @NonNull
  public final RadioButton rbPzOther;

  @NonNull
  public final RadioButton rbSysNone;

  @NonNull
  public final RadioButton rbSysOther;

  @NonNull
  public final RadioButton rbSysUnderLine;

  @NonNull
  public final RadioButton rbSysWeChat;

  @NonNull
  public final RadioButton rbYidong;

  /**
   * rgCeSuo, rgGas, rgPark and rgPzGas are platform RadioGroups, while rgCrm and rgIsp below are
   * FlexRadioGroup. Each layout element must match the declared type for the assignment in bind to
   * succeed.
   */
  @NonNull
  public final RadioGroup rgCeSuo;

  @NonNull
  public final FlexRadioGroup rgCrm;

  @NonNull
  public final RadioGroup rgGas;

  @NonNull
  public final FlexRadioGroup rgIsp;

  @NonNull
  public final RadioGroup rgPark;

  @NonNull
  public final RadioGroup rgPzGas;

  /**
   * The switches are AndroidX SwitchCompat. A plain platform Switch in the layout under one of
   * these ids would not be assignable and would throw ClassCastException during bind.
   */
  @NonNull
  public final SwitchCompat swFire;

  @NonNull
  public final SwitchCompat swIntrusion;

  @NonNull
  public final SwitchCompat swMonitor;

  @NonNull
  public final SwitchCompat swStore;

  @NonNull
  public final SwitchCompat swTakeoutFood;

  /**
   * The QMUI library's top bar. It is the last id bind looks up, so it is checked only after every
   * other view has been found.
   */
  @NonNull
  public final QMUITopBar topBar;

  /**
   * Private, so bind is the only way to get an instance. Arguments are positional, and many share
   * a type (eleven CheckBox, nineteen RadioButton), so swapping two of the same type still
   * compiles but binds each field to the other's view. Keep this parameter order, the field
   * assignments and the argument list in bind in step.
   */
  private ActivityShopCollect4Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddPingZhuangPhoto, @NonNull QMUIRoundButton btnCommit,
      @NonNull CheckBox cbAED, @NonNull CheckBox cbDt, @NonNull CheckBox cbFht,
      @NonNull CheckBox cbFymz, @NonNull CheckBox cbGjc, @NonNull CheckBox cbGxdc,
      @NonNull CheckBox cbJJOther, @NonNull CheckBox cbJjb, @NonNull CheckBox cbMhq,
      @NonNull CheckBox cbQCOther, @NonNull CheckBox cbXfs, @NonNull EditText etGuanliMark,
      @NonNull EditText etName, @NonNull EditText etPlatform, @NonNull EditText etRemarks,
      @NonNull EditText etRoad, @NonNull LinearLayout llCrmMark, @NonNull LinearLayout llPzBrand,
      @NonNull LinearLayout llPzPic, @NonNull LinearLayout llRoadMark,
      @NonNull LinearLayout llStoreName, @NonNull LinearLayout llStorePlatform,
      @NonNull FlexboxLayout pingzhuangFlex, @NonNull RadioButton rbBfb, @NonNull RadioButton rbBj,
      @NonNull RadioButton rbCsBfb, @NonNull RadioButton rbCsFb, @NonNull RadioButton rbDianxin,
      @NonNull RadioButton rbFb, @NonNull RadioButton rbGasNone, @NonNull RadioButton rbGd,
      @NonNull RadioButton rbIspNone, @NonNull RadioButton rbIspOther,
      @NonNull RadioButton rbKhglxt, @NonNull RadioButton rbLiantong, @NonNull RadioButton rbPz,
      @NonNull RadioButton rbPzOther, @NonNull RadioButton rbSysNone,
      @NonNull RadioButton rbSysOther, @NonNull RadioButton rbSysUnderLine,
      @NonNull RadioButton rbSysWeChat, @NonNull RadioButton rbYidong, @NonNull RadioGroup rgCeSuo,
      @NonNull FlexRadioGroup rgCrm, @NonNull RadioGroup rgGas, @NonNull FlexRadioGroup rgIsp,
      @NonNull RadioGroup rgPark, @NonNull RadioGroup rgPzGas, @NonNull SwitchCompat swFire,
      @NonNull SwitchCompat swIntrusion, @NonNull SwitchCompat swMonitor,
      @NonNull SwitchCompat swStore, @NonNull SwitchCompat swTakeoutFood,
      @NonNull QMUITopBar topBar) {
    this.rootView = rootView;
    this.btnAddPingZhuangPhoto = btnAddPingZhuangPhoto;
    this.btnCommit = btnCommit;
    this.cbAED = cbAED;
    this.cbDt = cbDt;
    this.cbFht = cbFht;
    this.cbFymz = cbFymz;
    this.cbGjc = cbGjc;
    this.cbGxdc = cbGxdc;
    this.cbJJOther = cbJJOther;
    this.cbJjb = cbJjb;
    this.cbMhq = cbMhq;
    this.cbQCOther = cbQCOther;
    this.cbXfs = cbXfs;
    this.etGuanliMark = etGuanliMark;
    this.etName = etName;
    this.etPlatform = etPlatform;
    this.etRemarks = etRemarks;
    this.etRoad = etRoad;
    this.llCrmMark = llCrmMark;
    this.llPzBrand = llPzBrand;
    this.llPzPic = llPzPic;
    this.llRoadMark = llRoadMark;
    this.llStoreName = llStoreName;
    this.llStorePlatform = llStorePlatform;
    this.pingzhuangFlex = pingzhuangFlex;
    this.rbBfb = rbBfb;
    this.rbBj = rbBj;
    this.rbCsBfb = rbCsBfb;
    this.rbCsFb = rbCsFb;
    this.rbDianxin = rbDianxin;
    this.rbFb = rbFb;
    this.rbGasNone = rbGasNone;
    this.rbGd = rbGd;
    this.rbIspNone = rbIspNone;
    this.rbIspOther = rbIspOther;
    this.rbKhglxt = rbKhglxt;
    this.rbLiantong = rbLiantong;
    this.rbPz = rbPz;
    this.rbPzOther = rbPzOther;
    this.rbSysNone = rbSysNone;
    this.rbSysOther = rbSysOther;
    this.rbSysUnderLine = rbSysUnderLine;
    this.rbSysWeChat = rbSysWeChat;
    this.rbYidong = rbYidong;
    this.rgCeSuo = rgCeSuo;
    this.rgCrm = rgCrm;
    this.rgGas = rgGas;
    this.rgIsp = rgIsp;
    this.rgPark = rgPark;
    this.rgPzGas = rgPzGas;
    this.swFire = swFire;
    this.swIntrusion = swIntrusion;
    this.swMonitor = swMonitor;
    this.swStore = swStore;
    this.swTakeoutFood = swTakeoutFood;
    this.topBar = topBar;
  }

  /**
   * Fulfils ViewBinding, so code that only knows the interface can still reach the root, for
   * example to pass it to setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for when there is no container yet. It inflates with a null parent and
   * does not attach.
   */
  @NonNull
  public static ActivityShopCollect4Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root. The
    // attachToParent flag is false here, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally adds it to parent. Callers that pass true must also pass a
   * non-null parent.
   */
  @NonNull
  public static ActivityShopCollect4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asked to attach. With true,
    // LayoutInflater would return the parent instead of the layout's own root, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_shop_collect4, parent, false);
    // Attaching is done by hand after inflating. If attachToParent is true and parent is null,
    // addView throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks every required view. If one is missing, the exception comes after the root may
    // already have been added to parent.
    return bind(root);
  }

  /**
   * Binds a view tree that already exists, for example one inflated elsewhere. findViewById
   * searches rootView and its descendants. If an id appears more than once, the first match that
   * search meets is the one bound.
   */
  @NonNull
  public static ActivityShopCollect4Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Labelled block: each failed lookup breaks out to the error path below the block, skipping
    // the constructor call. The local id keeps the value of the lookup that failed.
    missingId: {
      // Lookups run in ASCII order of the id names (cbJJOther comes before cbJjb because uppercase
      // sorts first). When several views are missing, the one reported is the first in this order,
      // not the first in the layout.
      id = R.id.btnAddPingZhuangPhoto;
      // findViewById is generic, so its result is assigned straight to the declared type. An
      // element that exists but has another class throws ClassCastException here rather than
      // reaching the missing-view message.
      Button btnAddPingZhuangPhoto = rootView.findViewById(id);
      if (btnAddPingZhuangPhoto == null) {
        break missingId;
      }

      id = R.id.btnCommit;
      QMUIRoundButton btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.cbAED;
      CheckBox cbAED = rootView.findViewById(id);
      if (cbAED == null) {
        break missingId;
      }

      id = R.id.cbDt;
      CheckBox cbDt = rootView.findViewById(id);
      if (cbDt == null) {
        break missingId;
      }

      id = R.id.cbFht;
      CheckBox cbFht = rootView.findViewById(id);
      if (cbFht == null) {
        break missingId;
      }

      id = R.id.cbFymz;
      CheckBox cbFymz = rootView.findViewById(id);
      if (cbFymz == null) {
        break missingId;
      }

      id = R.id.cbGjc;
      CheckBox cbGjc = rootView.findViewById(id);
      if (cbGjc == null) {
        break missingId;
      }

      id = R.id.cbGxdc;
      CheckBox cbGxdc = rootView.findViewById(id);
      if (cbGxdc == null) {
        break missingId;
      }

      id = R.id.cbJJOther;
      CheckBox cbJJOther = rootView.findViewById(id);
      if (cbJJOther == null) {
        break missingId;
      }

      id = R.id.cbJjb;
      CheckBox cbJjb = rootView.findViewById(id);
      if (cbJjb == null) {
        break missingId;
      }

      id = R.id.cbMhq;
      CheckBox cbMhq = rootView.findViewById(id);
      if (cbMhq == null) {
        break missingId;
      }

      id = R.id.cbQCOther;
      CheckBox cbQCOther = rootView.findViewById(id);
      if (cbQCOther == null) {
        break missingId;
      }

      id = R.id.cbXfs;
      CheckBox cbXfs = rootView.findViewById(id);
      if (cbXfs == null) {
        break missingId;
      }

      id = R.id.etGuanliMark;
      EditText etGuanliMark = rootView.findViewById(id);
      if (etGuanliMark == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPlatform;
      EditText etPlatform = rootView.findViewById(id);
      if (etPlatform == null) {
        break missingId;
      }

      id = R.id.etRemarks;
      EditText etRemarks = rootView.findViewById(id);
      if (etRemarks == null) {
        break missingId;
      }

      id = R.id.etRoad;
      EditText etRoad = rootView.findViewById(id);
      if (etRoad == null) {
        break missingId;
      }

      id = R.id.llCrmMark;
      LinearLayout llCrmMark = rootView.findViewById(id);
      if (llCrmMark == null) {
        break missingId;
      }

      id = R.id.llPzBrand;
      LinearLayout llPzBrand = rootView.findViewById(id);
      if (llPzBrand == null) {
        break missingId;
      }

      id = R.id.llPzPic;
      LinearLayout llPzPic = rootView.findViewById(id);
      if (llPzPic == null) {
        break missingId;
      }

      id = R.id.llRoadMark;
      LinearLayout llRoadMark = rootView.findViewById(id);
      if (llRoadMark == null) {
        break missingId;
      }

      id = R.id.llStoreName;
      LinearLayout llStoreName = rootView.findViewById(id);
      if (llStoreName == null) {
        break missingId;
      }

      id = R.id.llStorePlatform;
      LinearLayout llStorePlatform = rootView.findViewById(id);
      if (llStorePlatform == null) {
        break missingId;
      }

      // The only lookup of a FlexboxLayout, so the layout must supply that exact library class, or
      // a subclass, under this id.
      id = R.id.pingzhuangFlex;
      FlexboxLayout pingzhuangFlex = rootView.findViewById(id);
      if (pingzhuangFlex == null) {
        break missingId;
      }

      id = R.id.rbBfb;
      RadioButton rbBfb = rootView.findViewById(id);
      if (rbBfb == null) {
        break missingId;
      }

      id = R.id.rbBj;
      RadioButton rbBj = rootView.findViewById(id);
      if (rbBj == null) {
        break missingId;
      }

      id = R.id.rbCsBfb;
      RadioButton rbCsBfb = rootView.findViewById(id);
      if (rbCsBfb == null) {
        break missingId;
      }

      id = R.id.rbCsFb;
      RadioButton rbCsFb = rootView.findViewById(id);
      if (rbCsFb == null) {
        break missingId;
      }

      id = R.id.rbDianxin;
      RadioButton rbDianxin = rootView.findViewById(id);
      if (rbDianxin == null) {
        break missingId;
      }

      id = R.id.rbFb;
      RadioButton rbFb = rootView.findViewById(id);
      if (rbFb == null) {
        break missingId;
      }

      id = R.id.rbGasNone;
      RadioButton rbGasNone = rootView.findViewById(id);
      if (rbGasNone == null) {
        break missingId;
      }

      id = R.id.rbGd;
      RadioButton rbGd = rootView.findViewById(id);
      if (rbGd == null) {
        break missingId;
      }

      id = R.id.rbIspNone;
      RadioButton rbIspNone = rootView.findViewById(id);
      if (rbIspNone == null) {
        break missingId;
      }

      id = R.id.rbIspOther;
      RadioButton rbIspOther = rootView.findViewById(id);
      if (rbIspOther == null) {
        break missingId;
      }

      id = R.id.rbKhglxt;
      RadioButton rbKhglxt = rootView.findViewById(id);
      if (rbKhglxt == null) {
        break missingId;
      }

      id = R.id.rbLiantong;
      RadioButton rbLiantong = rootView.findViewById(id);
      if (rbLiantong == null) {
        break missingId;
      }

      id = R.id.rbPz;
      RadioButton rbPz = rootView.findViewById(id);
      if (rbPz == null) {
        break missingId;
      }

      id = R.id.rbPzOther;
      RadioButton rbPzOther = rootView.findViewById(id);
      if (rbPzOther == null) {
        break missingId;
      }

      id = R.id.rbSysNone;
      RadioButton rbSysNone = rootView.findViewById(id);
      if (rbSysNone == null) {
        break missingId;
      }

      id = R.id.rbSysOther;
      RadioButton rbSysOther = rootView.findViewById(id);
      if (rbSysOther == null) {
        break missingId;
      }

      id = R.id.rbSysUnderLine;
      RadioButton rbSysUnderLine = rootView.findViewById(id);
      if (rbSysUnderLine == null) {
        break missingId;
      }

      id = R.id.rbSysWeChat;
      RadioButton rbSysWeChat = rootView.findViewById(id);
      if (rbSysWeChat == null) {
        break missingId;
      }

      id = R.id.rbYidong;
      RadioButton rbYidong = rootView.findViewById(id);
      if (rbYidong == null) {
        break missingId;
      }

      id = R.id.rgCeSuo;
      RadioGroup rgCeSuo = rootView.findViewById(id);
      if (rgCeSuo == null) {
        break missingId;
      }

      // rgCrm and rgIsp (below) must both be FlexRadioGroup in the layout. A plain RadioGroup
      // under either id fails the assignment even though the other radio groups accept it.
      id = R.id.rgCrm;
      FlexRadioGroup rgCrm = rootView.findViewById(id);
      if (rgCrm == null) {
        break missingId;
      }

      id = R.id.rgGas;
      RadioGroup rgGas = rootView.findViewById(id);
      if (rgGas == null) {
        break missingId;
      }

      id = R.id.rgIsp;
      FlexRadioGroup rgIsp = rootView.findViewById(id);
      if (rgIsp == null) {
        break missingId;
      }

      id = R.id.rgPark;
      RadioGroup rgPark = rootView.findViewById(id);
      if (rgPark == null) {
        break missingId;
      }

      id = R.id.rgPzGas;
      RadioGroup rgPzGas = rootView.findViewById(id);
      if (rgPzGas == null) {
        break missingId;
      }

      id = R.id.swFire;
      SwitchCompat swFire = rootView.findViewById(id);
      if (swFire == null) {
        break missingId;
      }

      id = R.id.swIntrusion;
      SwitchCompat swIntrusion = rootView.findViewById(id);
      if (swIntrusion == null) {
        break missingId;
      }

      id = R.id.swMonitor;
      SwitchCompat swMonitor = rootView.findViewById(id);
      if (swMonitor == null) {
        break missingId;
      }

      id = R.id.swStore;
      SwitchCompat swStore = rootView.findViewById(id);
      if (swStore == null) {
        break missingId;
      }

      id = R.id.swTakeoutFood;
      SwitchCompat swTakeoutFood = rootView.findViewById(id);
      if (swTakeoutFood == null) {
        break missingId;
      }

      // Last check. Reaching the line after this block means all lookups returned non-null.
      id = R.id.topBar;
      QMUITopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup has succeeded. With another root
      // type, this line throws ClassCastException even though all child views were found.
      return new ActivityShopCollect4Binding((LinearLayout) rootView, btnAddPingZhuangPhoto,
          btnCommit, cbAED, cbDt, cbFht, cbFymz, cbGjc, cbGxdc, cbJJOther, cbJjb, cbMhq,
          cbQCOther, cbXfs, etGuanliMark, etName, etPlatform, etRemarks, etRoad, llCrmMark,
          llPzBrand, llPzPic, llRoadMark, llStoreName, llStorePlatform, pingzhuangFlex, rbBfb,
          rbBj, rbCsBfb, rbCsFb, rbDianxin, rbFb, rbGasNone, rbGd, rbIspNone, rbIspOther, rbKhglxt,
          rbLiantong, rbPz, rbPzOther, rbSysNone, rbSysOther, rbSysUnderLine, rbSysWeChat, rbYidong,
          rgCeSuo, rgCrm, rgGas, rgIsp, rgPark, rgPzGas, swFire, swIntrusion, swMonitor, swStore,
          swTakeoutFood, topBar);
    }
    // Reached only through a break, so id holds the id of the first view not found. For example,
    // if cbDt is absent, id is R.id.cbDt, and getResourceName returns a full name in the
    // package:id/cbDt form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null or a partly filled binding. Callers therefore either get an
    // object whose fields are all non-null or an exception naming the first missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
