/*
 * Binds the item_person layout, whose root must be a LinearLayout, to one QMUIRoundButton and
 * three EditText fields. Both inflate overloads end in bind. bind resolves each id and constructs
 * the binding only when all four views are present. A missing one aborts with an exception naming
 * its resource id.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lzy.umale.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemPersonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnDel;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etSpecialty;

  private ItemPersonBinding(@NonNull LinearLayout rootView, @NonNull QMUIRoundButton btnDel,
      @NonNull EditText etName, @NonNull EditText etPhone, @NonNull EditText etSpecialty) {
    this.rootView = rootView;
    this.btnDel = btnDel;
    this.etName = etName;
    this.etPhone = etPhone;
    this.etSpecialty = etSpecialty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the returned View is the item's own root. The parent only
    // supplies layout params unless attachToParent adds the root afterwards, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out of this block with id left at the failing id. Checks run btnDel,
    // etName, etPhone, etSpecialty, so only the first absent view is reported and the rest are not
    // searched.
    missingId: {
      id = R.id.btnDel;
      QMUIRoundButton btnDel = rootView.findViewById(id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etSpecialty;
      EditText etSpecialty = rootView.findViewById(id);
      if (etSpecialty == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException here even though all four views were found.
      return new ItemPersonBinding((LinearLayout) rootView, btnDel, etName, etPhone, etSpecialty);
    }
    // Converts the numeric id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
