/*
 * Binds the fragment_home layout to typed references for seventeen child views under a
 * ConstraintLayout root. They include six SimpleHomeCard views, a search bar with its edit field
 * and clear icon, a refreshable list, and the app bar and top bar. Callers either inflate through
 * one of the two inflate overloads or pass an existing root to bind, and both paths end in the
 * same lookup sequence. An instance exists only when every id resolves; a missing one raises an
 * exception naming it. The final fields keep every reference pointing at the views of a single
 * inflated tree.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.lzy.umale.R;
import com.lzy.umale.view.ExpandableLayout;
import com.lzy.umale.view.FitStatusBarLayout;
import com.lzy.umale.view.SimpleHomeCard;

import top.velroto.view.TextDrawable;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot; its type follows from the cast in bind,
   * which fails for a root that is not a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The six card fields cardAll through cardTimeout are separate views of the same custom type,
   * each found by its own id, so a layout lacking any one of them fails in bind.
   */
  @NonNull
  public final SimpleHomeCard cardAll;

  @NonNull
  public final SimpleHomeCard cardAudit;

  @NonNull
  public final SimpleHomeCard cardEnd;

  @NonNull
  public final SimpleHomeCard cardProcess;

  @NonNull
  public final SimpleHomeCard cardReview;

  @NonNull
  public final SimpleHomeCard cardTimeout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ExpandableLayout expandable;

  @NonNull
  public final ImageView ivSearchClear;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvEventList;

  @NonNull
  public final CardView searchBar;

  @NonNull
  public final TextDrawable tdType;

  @NonNull
  public final FitStatusBarLayout topBar;

  @NonNull
  public final TextView tvIconScan;

  @NonNull
  public final TextView tvSearch;

  /**
   * Private, so bind is the only way in, and it passes a view here only after that view's null
   * check has passed.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull SimpleHomeCard cardAll,
      @NonNull SimpleHomeCard cardAudit, @NonNull SimpleHomeCard cardEnd,
      @NonNull SimpleHomeCard cardProcess, @NonNull SimpleHomeCard cardReview,
      @NonNull SimpleHomeCard cardTimeout, @NonNull EditText etSearch,
      @NonNull ExpandableLayout expandable, @NonNull ImageView ivSearchClear,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvEventList,
      @NonNull CardView searchBar, @NonNull TextDrawable tdType, @NonNull FitStatusBarLayout topBar,
      @NonNull TextView tvIconScan, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cardAll = cardAll;
    this.cardAudit = cardAudit;
    this.cardEnd = cardEnd;
    this.cardProcess = cardProcess;
    this.cardReview = cardReview;
    this.cardTimeout = cardTimeout;
    this.etSearch = etSearch;
    this.expandable = expandable;
    this.ivSearchClear = ivSearchClear;
    this.refreshLayout = refreshLayout;
    this.rvEventList = rvEventList;
    this.searchBar = searchBar;
    this.tdType = tdType;
    this.topBar = topBar;
    this.tvIconScan = tvIconScan;
    this.tvSearch = tvSearch;
  }

  /**
   * Hands back the exact view bind received, so getRoot() is what a fragment returns from its view
   * creation.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent: no layout parameters are generated for the root and
   * the view is left detached.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with a non-null parent and false, the
   * root gets parent-specific layout parameters but stays detached.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout root itself instead of parent, which is
    // the view bind needs to search.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Adds the root as the last child of parent; this runs before bind, so a missing view still
    // throws after the root has been attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all seventeen ids; findViewById looks at rootView and
   * every descendant.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookups follow field order, so the reported id is the earliest missing one; with tvIconScan
    // and tvSearch both absent, id holds R.id.tvIconScan at the break and tvSearch is never looked
    // up.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cardAll;
      SimpleHomeCard cardAll = rootView.findViewById(id);
      if (cardAll == null) {
        break missingId;
      }

      id = R.id.cardAudit;
      SimpleHomeCard cardAudit = rootView.findViewById(id);
      if (cardAudit == null) {
        break missingId;
      }

      id = R.id.cardEnd;
      SimpleHomeCard cardEnd = rootView.findViewById(id);
      if (cardEnd == null) {
        break missingId;
      }

      id = R.id.cardProcess;
      SimpleHomeCard cardProcess = rootView.findViewById(id);
      if (cardProcess == null) {
        break missingId;
      }

      id = R.id.cardReview;
      SimpleHomeCard cardReview = rootView.findViewById(id);
      if (cardReview == null) {
        break missingId;
      }

      id = R.id.cardTimeout;
      SimpleHomeCard cardTimeout = rootView.findViewById(id);
      if (cardTimeout == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.expandable;
      ExpandableLayout expandable = rootView.findViewById(id);
      if (expandable == null) {
        break missingId;
      }

      id = R.id.ivSearchClear;
      ImageView ivSearchClear = rootView.findViewById(id);
      if (ivSearchClear == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvEventList;
      RecyclerView rvEventList = rootView.findViewById(id);
      if (rvEventList == null) {
        break missingId;
      }

      id = R.id.searchBar;
      CardView searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.tdType;
      TextDrawable tdType = rootView.findViewById(id);
      if (tdType == null) {
        break missingId;
      }

      id = R.id.topBar;
      FitStatusBarLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvIconScan;
      TextView tvIconScan = rootView.findViewById(id);
      if (tvIconScan == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      // Each local is known to be non-null here because each check above exits the block
      // otherwise.
      return new FragmentHomeBinding((ConstraintLayout) rootView, appBarLayout, cardAll, cardAudit,
          cardEnd, cardProcess, cardReview, cardTimeout, etSearch, expandable, ivSearchClear,
          refreshLayout, rvEventList, searchBar, tdType, topBar, tvIconScan, tvSearch);
    }
    // Only reached through a break, so id names a view that findViewById could not find under
    // rootView.
    String missingId = rootView.getResources().getResourceName(id);
    // The message takes the form "Missing required view with ID: package:id/entry", which
    // identifies the layout element to restore.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
