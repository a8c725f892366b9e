/*
 * Binds the fragment_live_preview layout to typed references for twelve child views under a
 * ConstraintLayout root. The layout holds a BDCloudVideoView player, a DirectionButton, three
 * add/sub button pairs, the three text views beside them, and a tagged round button. Inflation and
 * binding run in one direction: an inflate overload produces the root, and bind resolves each id
 * in order before building the object. A lookup that returns null stops the sequence and throws
 * with the missing id's name.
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
import com.lzy.umale.view.bdvideoview.BDCloudVideoView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import top.velroto.view.DirectionButton;

public final class FragmentLivePreviewBinding implements ViewBinding {
  /**
   * Private root, returned through getRoot; bind casts to ConstraintLayout, so a root of another
   * type fails before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRoundButton btnFocalLengthAdd;

  @NonNull
  public final QMUIRoundButton btnFocalLengthSub;

  @NonNull
  public final QMUIRoundButton btnFocusAdd;

  @NonNull
  public final QMUIRoundButton btnFocusSub;

  @NonNull
  public final QMUIRoundButton btnLightRingAdd;

  @NonNull
  public final QMUIRoundButton btnLightRingSub;

  @NonNull
  public final DirectionButton dBtn;

  @NonNull
  public final BDCloudVideoView player;

  @NonNull
  public final TextView tvFocalLength;

  @NonNull
  public final TextView tvFocus;

  @NonNull
  public final TextView tvLightRing;

  /**
   * Typed as QMUIRoundButton despite its prefix, so the view under R.id.tvTag must be that class
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final QMUIRoundButton tvTag;

  /**
   * Called solely from bind once all twelve views have been found, so no field is ever null.
   */
  private FragmentLivePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRoundButton btnFocalLengthAdd, @NonNull QMUIRoundButton btnFocalLengthSub,
      @NonNull QMUIRoundButton btnFocusAdd, @NonNull QMUIRoundButton btnFocusSub,
      @NonNull QMUIRoundButton btnLightRingAdd, @NonNull QMUIRoundButton btnLightRingSub,
      @NonNull DirectionButton dBtn, @NonNull BDCloudVideoView player,
      @NonNull TextView tvFocalLength, @NonNull TextView tvFocus, @NonNull TextView tvLightRing,
      @NonNull QMUIRoundButton tvTag) {
    this.rootView = rootView;
    this.btnFocalLengthAdd = btnFocalLengthAdd;
    this.btnFocalLengthSub = btnFocalLengthSub;
    this.btnFocusAdd = btnFocusAdd;
    this.btnFocusSub = btnFocusSub;
    this.btnLightRingAdd = btnLightRingAdd;
    this.btnLightRingSub = btnLightRingSub;
    this.dBtn = dBtn;
    this.player = player;
    this.tvFocalLength = tvFocalLength;
    this.tvFocus = tvFocus;
    this.tvLightRing = tvLightRing;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so root layout parameters from the layout are dropped and the
   * returned view is not attached anywhere.
   */
  @NonNull
  public static FragmentLivePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true; the root is attached by addView only
   * after inflation, not by the inflater.
   */
  @NonNull
  public static FragmentLivePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_live_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById is generic, so each assignment below casts to the declared type; a view with the
   * right id but a different class throws ClassCastException instead of taking the null path.
   */
  @NonNull
  public static FragmentLivePreviewBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The lookup order fixes which id is reported; with both player and tvFocus absent, id is left
    // at R.id.player when the break happens.
    missingId: {
      id = R.id.btnFocalLengthAdd;
      QMUIRoundButton btnFocalLengthAdd = rootView.findViewById(id);
      if (btnFocalLengthAdd == null) {
        break missingId;
      }

      id = R.id.btnFocalLengthSub;
      QMUIRoundButton btnFocalLengthSub = rootView.findViewById(id);
      if (btnFocalLengthSub == null) {
        break missingId;
      }

      id = R.id.btnFocusAdd;
      QMUIRoundButton btnFocusAdd = rootView.findViewById(id);
      if (btnFocusAdd == null) {
        break missingId;
      }

      id = R.id.btnFocusSub;
      QMUIRoundButton btnFocusSub = rootView.findViewById(id);
      if (btnFocusSub == null) {
        break missingId;
      }

      id = R.id.btnLightRingAdd;
      QMUIRoundButton btnLightRingAdd = rootView.findViewById(id);
      if (btnLightRingAdd == null) {
        break missingId;
      }

      id = R.id.btnLightRingSub;
      QMUIRoundButton btnLightRingSub = rootView.findViewById(id);
      if (btnLightRingSub == null) {
        break missingId;
      }

      id = R.id.dBtn;
      DirectionButton dBtn = rootView.findViewById(id);
      if (dBtn == null) {
        break missingId;
      }

      id = R.id.player;
      BDCloudVideoView player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.tvFocalLength;
      TextView tvFocalLength = rootView.findViewById(id);
      if (tvFocalLength == null) {
        break missingId;
      }

      id = R.id.tvFocus;
      TextView tvFocus = rootView.findViewById(id);
      if (tvFocus == null) {
        break missingId;
      }

      id = R.id.tvLightRing;
      TextView tvLightRing = rootView.findViewById(id);
      if (tvLightRing == null) {
        break missingId;
      }

      id = R.id.tvTag;
      QMUIRoundButton tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      // Runs only after the last check, tvTag, has passed, so every argument is a resolved view.
      return new FragmentLivePreviewBinding((ConstraintLayout) rootView, btnFocalLengthAdd,
          btnFocalLengthSub, btnFocusAdd, btnFocusSub, btnLightRingAdd, btnLightRingSub, dBtn,
          player, tvFocalLength, tvFocus, tvLightRing, tvTag);
    }
    // getResourceName resolves id through rootView's resources, giving the package:id/entry form
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
