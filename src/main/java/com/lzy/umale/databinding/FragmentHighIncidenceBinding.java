/*
 * Binds the fragment_high_incidence layout to typed references for its fourteen child views and
 * its LinearLayout root. Both inflate overloads end in bind, and bind can also be handed a root
 * that was inflated elsewhere. bind looks up each id under the root in a fixed order and builds
 * the object only when every lookup succeeds. Otherwise it throws an exception that names the
 * first id it could not find. All fields are final, so an instance stays tied to the one view tree
 * it was built from.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.lzy.umale.R;
import com.lzy.umale.view.FitStatusBarLayout;

public final class FragmentHighIncidenceBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and reached through getRoot; bind casts the view it is given
   * to LinearLayout, so a root of any other type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardEnd;

  @NonNull
  public final CardView cardProcess;

  @NonNull
  public final CardView cardTime;

  @NonNull
  public final View line;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbDeptTask;

  @NonNull
  public final RadioButton rbUserTask;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvEvent;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FitStatusBarLayout topBar;

  @NonNull
  public final TextView tvEndCount;

  @NonNull
  public final TextView tvProcessCount;

  @NonNull
  public final TextView tvTime;

  /**
   * Only bind calls this, after every lookup has come back non-null, so each field holds a view
   * found under rootView.
   */
  private FragmentHighIncidenceBinding(@NonNull LinearLayout rootView, @NonNull CardView cardEnd,
      @NonNull CardView cardProcess, @NonNull CardView cardTime, @NonNull View line,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton rbDeptTask,
      @NonNull RadioButton rbUserTask, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView rvEvent, @NonNull TabLayout tabLayout,
      @NonNull FitStatusBarLayout topBar, @NonNull TextView tvEndCount,
      @NonNull TextView tvProcessCount, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cardEnd = cardEnd;
    this.cardProcess = cardProcess;
    this.cardTime = cardTime;
    this.line = line;
    this.radioGroup = radioGroup;
    this.rbDeptTask = rbDeptTask;
    this.rbUserTask = rbUserTask;
    this.refreshLayout = refreshLayout;
    this.rvEvent = rvEvent;
    this.tabLayout = tabLayout;
    this.topBar = topBar;
    this.tvEndCount = tvEndCount;
    this.tvProcessCount = tvProcessCount;
    this.tvTime = tvTime;
  }

  /**
   * Returns the same view that was passed to bind, already typed as LinearLayout so callers need
   * no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout parameters declared on the layout's root are not
   * applied and nothing is attached; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentHighIncidenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHighIncidenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root rather than
    // parent; here parent only supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.fragment_high_incidence, parent, false);
    // Attaching by hand keeps the return value as the layout root; parent must be non-null
    // whenever attachToParent is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of fragment_high_incidence, freshly inflated or obtained elsewhere;
   * findViewById searches rootView and all of its descendants for each id.
   */
  @NonNull
  public static FragmentHighIncidenceBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so on a break it holds the lookup that failed; if both
    // cardTime and tvTime are absent, the break comes at cardTime and tvTime is never searched.
    missingId: {
      id = R.id.cardEnd;
      CardView cardEnd = rootView.findViewById(id);
      if (cardEnd == null) {
        break missingId;
      }

      id = R.id.cardProcess;
      CardView cardProcess = rootView.findViewById(id);
      if (cardProcess == null) {
        break missingId;
      }

      id = R.id.cardTime;
      CardView cardTime = rootView.findViewById(id);
      if (cardTime == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rbDeptTask;
      RadioButton rbDeptTask = rootView.findViewById(id);
      if (rbDeptTask == null) {
        break missingId;
      }

      id = R.id.rbUserTask;
      RadioButton rbUserTask = rootView.findViewById(id);
      if (rbUserTask == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvEvent;
      RecyclerView rvEvent = rootView.findViewById(id);
      if (rvEvent == null) {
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

      id = R.id.tvEndCount;
      TextView tvEndCount = rootView.findViewById(id);
      if (tvEndCount == null) {
        break missingId;
      }

      id = R.id.tvProcessCount;
      TextView tvProcessCount = rootView.findViewById(id);
      if (tvProcessCount == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the cast throws
      // ClassCastException if rootView is not a LinearLayout.
      return new FragmentHighIncidenceBinding((LinearLayout) rootView, cardEnd, cardProcess,
          cardTime, line, radioGroup, rbDeptTask, rbUserTask, refreshLayout, rvEvent, tabLayout,
          topBar, tvEndCount, tvProcessCount, tvTime);
    }
    // getResourceName turns the numeric id into its full name in the form package:id/entry, so the
    // message names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
