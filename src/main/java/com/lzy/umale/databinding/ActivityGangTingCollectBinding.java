/*
 * Gives typed access to the GangTing collection form: buttons for adding photos and committing, a
 * checkbox, four text inputs, an address icon, a photo flex container, a radio group with two
 * radio buttons, four text views and a top bar. bind resolves all seventeen views beneath the
 * supplied root and builds the binding only when each one is present; the inflate overloads
 * inflate the layout and hand the result to bind. The fields are public and final, so callers read
 * and configure the views directly but cannot replace them.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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

public final class ActivityGangTingCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddPhoto;

  @NonNull
  public final QMUIRoundButton btnCommit;

  @NonNull
  public final CheckBox cbWeigui;

  @NonNull
  public final EditText edtShopName;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etShopType;

  @NonNull
  public final ImageView ivAddress;

  @NonNull
  public final FlexboxLayout photoFlex;

  /**
   * rbCunxu, rbTingye and rgStatus are each resolved independently from the root; bind does not
   * check that the buttons sit inside the group.
   */
  @NonNull
  public final RadioButton rbCunxu;

  @NonNull
  public final RadioButton rbTingye;

  @NonNull
  public final RadioGroup rgStatus;

  @NonNull
  public final TextView tag12;

  @NonNull
  public final TextView tag13;

  @NonNull
  public final TextView tag3;

  @NonNull
  public final TextView tag4;

  @NonNull
  public final QMUITopBar topBar;

  /**
   * Typed EditText despite its tv prefix, so the view under this id must be an EditText or a
   * subclass.
   */
  @NonNull
  public final EditText tvStreet;

  /**
   * Private; bind is the only caller and passes views it has already confirmed are non-null.
   */
  private ActivityGangTingCollectBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddPhoto, @NonNull QMUIRoundButton btnCommit, @NonNull CheckBox cbWeigui,
      @NonNull EditText edtShopName, @NonNull EditText etAddress, @NonNull EditText etShopType,
      @NonNull ImageView ivAddress, @NonNull FlexboxLayout photoFlex,
      @NonNull RadioButton rbCunxu, @NonNull RadioButton rbTingye, @NonNull RadioGroup rgStatus,
      @NonNull TextView tag12, @NonNull TextView tag13, @NonNull TextView tag3,
      @NonNull TextView tag4, @NonNull QMUITopBar topBar, @NonNull EditText tvStreet) {
    this.rootView = rootView;
    this.btnAddPhoto = btnAddPhoto;
    this.btnCommit = btnCommit;
    this.cbWeigui = cbWeigui;
    this.edtShopName = edtShopName;
    this.etAddress = etAddress;
    this.etShopType = etShopType;
    this.ivAddress = ivAddress;
    this.photoFlex = photoFlex;
    this.rbCunxu = rbCunxu;
    this.rbTingye = rbTingye;
    this.rgStatus = rgStatus;
    this.tag12 = tag12;
    this.tag13 = tag13;
    this.tag3 = tag3;
    this.tag4 = tag4;
    this.topBar = topBar;
    this.tvStreet = tvStreet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGangTingCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no container layout params; the caller is responsible for
    // adding it to a window or parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGangTingCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params; attaching is left to the addView call
    // so the root is added at most once.
    View root = inflater.inflate(R.layout.activity_gang_ting_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGangTingCollectBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Ids are checked in character order, which puts tag12 and tag13 ahead of tag3 and tag4; if
    // tag3 and tag12 were both missing, the error would name tag12.
    missingId: {
      id = R.id.btnAddPhoto;
      Button btnAddPhoto = rootView.findViewById(id);
      if (btnAddPhoto == null) {
        break missingId;
      }

      id = R.id.btnCommit;
      QMUIRoundButton btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.cbWeigui;
      CheckBox cbWeigui = rootView.findViewById(id);
      if (cbWeigui == null) {
        break missingId;
      }

      id = R.id.edtShopName;
      EditText edtShopName = rootView.findViewById(id);
      if (edtShopName == null) {
        break missingId;
      }

      id = R.id.etAddress;
      EditText etAddress = rootView.findViewById(id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etShopType;
      EditText etShopType = rootView.findViewById(id);
      if (etShopType == null) {
        break missingId;
      }

      id = R.id.ivAddress;
      ImageView ivAddress = rootView.findViewById(id);
      if (ivAddress == null) {
        break missingId;
      }

      id = R.id.photoFlex;
      FlexboxLayout photoFlex = rootView.findViewById(id);
      if (photoFlex == null) {
        break missingId;
      }

      id = R.id.rbCunxu;
      RadioButton rbCunxu = rootView.findViewById(id);
      if (rbCunxu == null) {
        break missingId;
      }

      id = R.id.rbTingye;
      RadioButton rbTingye = rootView.findViewById(id);
      if (rbTingye == null) {
        break missingId;
      }

      id = R.id.rgStatus;
      // The result of findViewById is cast to RadioGroup here, so a different view class under
      // this id raises ClassCastException rather than the missing-view error.
      RadioGroup rgStatus = rootView.findViewById(id);
      if (rgStatus == null) {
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

      id = R.id.tag3;
      TextView tag3 = rootView.findViewById(id);
      if (tag3 == null) {
        break missingId;
      }

      id = R.id.tag4;
      TextView tag4 = rootView.findViewById(id);
      if (tag4 == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvStreet;
      EditText tvStreet = rootView.findViewById(id);
      if (tvStreet == null) {
        break missingId;
      }

      // Casting the root assumes the layout's outermost view is a LinearLayout, the type getRoot
      // returns.
      return new ActivityGangTingCollectBinding((LinearLayout) rootView, btnAddPhoto, btnCommit,
          cbWeigui, edtShopName, etAddress, etShopType, ivAddress, photoFlex, rbCunxu, rbTingye,
          rgStatus, tag12, tag13, tag3, tag4, topBar, tvStreet);
    }
    // Only a break out of the labeled block gets here, with id still holding the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
