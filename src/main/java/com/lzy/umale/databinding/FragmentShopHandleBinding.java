/*
 * Gives typed, non-null handles to the views of the fragment_shop_handle layout. Callers either
 * inflate the layout through one of the inflate overloads or pass an already inflated root to
 * bind. Both paths end in bind, which looks up each required view by id and passes them all to the
 * private constructor. An instance is built only when every listed view exists, so every public
 * field is set once and is never null afterwards. Otherwise bind throws before any instance
 * exists.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.lzy.umale.R;
import com.lzy.umale.view.FitStatusBarLayout;

/**
 * Implements ViewBinding, whose only required member is getRoot; everything else here is static
 * factories and final view fields.
 */
public final class FragmentShopHandleBinding implements ViewBinding {
  /**
   * Root of the layout, cast to ConstraintLayout in bind, and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivCollectGT;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivPerson;

  @NonNull
  public final ImageView ivSearchClear;

  @NonNull
  public final RadioButton rbGt;

  @NonNull
  public final RadioButton rbStore;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RadioGroup rgType;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final CardView searchBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FitStatusBarLayout topBar;

  @NonNull
  public final TextView tvSearch;

  /**
   * Only reachable from bind, which has already checked every argument for null. It stores
   * references, so the fields point at the live views in the hierarchy.
   */
  private FragmentShopHandleBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivCollect, @NonNull ImageView ivCollectGT, @NonNull ImageView ivHeader,
      @NonNull ImageView ivPerson, @NonNull ImageView ivSearchClear, @NonNull RadioButton rbGt,
      @NonNull RadioButton rbStore, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RadioGroup rgType, @NonNull RecyclerView rvHistory, @NonNull CardView searchBar,
      @NonNull TabLayout tabLayout, @NonNull FitStatusBarLayout topBar,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivCollect = ivCollect;
    this.ivCollectGT = ivCollectGT;
    this.ivHeader = ivHeader;
    this.ivPerson = ivPerson;
    this.ivSearchClear = ivSearchClear;
    this.rbGt = rbGt;
    this.rbStore = rbStore;
    this.refreshLayout = refreshLayout;
    this.rgType = rgType;
    this.rvHistory = rvHistory;
    this.searchBar = searchBar;
    this.tabLayout = tabLayout;
    this.topBar = topBar;
    this.tvSearch = tvSearch;
  }

  /**
   * Returns the same view that was handed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent, the root gets no layout params
   * from a container and stays detached.
   */
  @NonNull
  public static FragmentShopHandleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the inflater returns the layout's
    // own root rather than the parent. The parent is still passed so the root's layout params are
    // built for that container.
    View root = inflater.inflate(R.layout.fragment_shop_handle, parent, false);
    // Attaching is done by hand after inflation, so with attachToParent true a null parent throws
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind then searches only within the newly inflated root.
    return bind(root);
  }

  /**
   * Works on any view whose hierarchy contains all the listed ids. The root itself must be a
   * ConstraintLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static FragmentShopHandleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labeled block gives one exit for all lookups: any null breaks out to the error code
    // below, and id still holds the id that failed. Lookups run in a fixed order, so if both
    // etSearch and tvSearch are absent, only etSearch is reported.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivCollect;
      ImageView ivCollect = rootView.findViewById(id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.ivCollectGT;
      ImageView ivCollectGT = rootView.findViewById(id);
      if (ivCollectGT == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ivPerson;
      ImageView ivPerson = rootView.findViewById(id);
      if (ivPerson == null) {
        break missingId;
      }

      id = R.id.ivSearchClear;
      ImageView ivSearchClear = rootView.findViewById(id);
      if (ivSearchClear == null) {
        break missingId;
      }

      id = R.id.rbGt;
      RadioButton rbGt = rootView.findViewById(id);
      if (rbGt == null) {
        break missingId;
      }

      id = R.id.rbStore;
      RadioButton rbStore = rootView.findViewById(id);
      if (rbStore == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rgType;
      RadioGroup rgType = rootView.findViewById(id);
      if (rgType == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      RecyclerView rvHistory = rootView.findViewById(id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.searchBar;
      CardView searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topBar;
      FitStatusBarLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded.
      return new FragmentShopHandleBinding((ConstraintLayout) rootView, etSearch, ivCollect,
          ivCollectGT, ivHeader, ivPerson, ivSearchClear, rbGt, rbStore, refreshLayout, rgType,
          rvHistory, searchBar, tabLayout, topBar, tvSearch);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block. No binding object exists yet when it
    // is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
