/*
 * Gives typed access to the login layout: a CardView under the btnLogin id, username and password
 * inputs, and a guideline. bind resolves these four views under the root and constructs the
 * binding only when all are present, while the inflate overloads inflate the layout and delegate
 * to it.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lzy.umale.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnLogin;

  @NonNull
  public final AppCompatEditText edtPassword;

  @NonNull
  public final AppCompatEditText edtUsername;

  /**
   * Guideline is a ConstraintLayout helper view, so it carries an id and is required by bind just
   * like the visible controls.
   */
  @NonNull
  public final Guideline guideline;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull CardView btnLogin,
      @NonNull AppCompatEditText edtPassword, @NonNull AppCompatEditText edtUsername,
      @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.edtPassword = edtPassword;
    this.edtUsername = edtUsername;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params but the inflater does not attach; attaching happens only
    // through the explicit addView when requested.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Checks proceed btnLogin, edtPassword, edtUsername, guideline; when several are absent, the
    // earliest in that order is reported.
    missingId: {
      id = R.id.btnLogin;
      CardView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      AppCompatEditText edtPassword = rootView.findViewById(id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edtUsername;
      AppCompatEditText edtUsername = rootView.findViewById(id);
      if (edtUsername == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, matching getRoot's declared return type.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, edtPassword,
          edtUsername, guideline);
    }
    // id holds the lookup that returned null, so a layout missing edtUsername reports that id's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
