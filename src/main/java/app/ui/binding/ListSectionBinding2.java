package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import au.com.aami.marketplace.R;

/**
 * Binding for list_section2, the section that ActionListBinding includes. The section holds no view that is
 * looked up by id, so the binding keeps only its root.
 */
public final class ListSectionBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  /** Present only in layouts that have it. */
  public View emptyLayout;

  private ListSectionBinding2(@NonNull View rootView) {
    this.rootView = rootView;
    this.emptyLayout = rootView.findViewById(R.id.listSectionEmptyLayout);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSectionBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSectionBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_section2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSectionBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ListSectionBinding2(rootView);
  }
}
