package com.lzy.umale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lzy.umale.R;

/**
 * A view binding class for the view {@code layout_simple_list_pop_item.xml}.
 */
@SuppressWarnings("unused")
public final class LayoutSimpleListPopItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  /**
   * rootView and text are the same TextView, because the layout has no children.
   */
  private LayoutSimpleListPopItemBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return this.rootView;
  }

  /**
   * Inflates a new instance of this binding.
   *
   * @param inflater The LayoutInflater used to inflate the view binding.
   */
  @NonNull
  public static LayoutSimpleListPopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this binding from an existing parent view.
   *
   * @param inflater The LayoutInflater used to inflate the view binding.
   * @param parent The parent {@link ViewGroup} to inflate the view into.
   * @param attachToParent Whether to attach the newly inflated view into the parent.
   */
  @NonNull
  public static LayoutSimpleListPopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the TextView as the returned root. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.layout_simple_list_pop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the root {@link TextView} from the given view hierarchy.
   *
   * @param rootView The root view hierarchy of the {@code layout_simple_list_pop_item} layout.
   */
  @NonNull
  public static LayoutSimpleListPopItemBinding bind(@NonNull View rootView) {
    // Throws explicitly, with the parameter's name, rather than failing later on the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No lookup is needed because the root is the text view. Any other root type throws
    // ClassCastException.
    final TextView text = (TextView) rootView;
    return new LayoutSimpleListPopItemBinding((TextView) rootView, text);
  }
}
