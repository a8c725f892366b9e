/*
 * Binds the event-flow fragment layout, whose root is itself the RecyclerView exposed as rvFlow.
 * bind performs no id lookups: it checks the root for null and casts it, so getRoot() and rvFlow
 * always return the same object.
 */
package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lzy.umale.R;

public final class FragmentEventFlowBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvFlow;

  private FragmentEventFlowBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvFlow) {
    this.rootView = rootView;
    this.rvFlow = rvFlow;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_event_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventFlowBinding bind(@NonNull View rootView) {
    // An explicit check, since no findViewById call exists here to fail first; a null root throws
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the list itself; a root of another class throws ClassCastException here.
    RecyclerView rvFlow = (RecyclerView) rootView;

    return new FragmentEventFlowBinding((RecyclerView) rootView, rvFlow);
  }
}
