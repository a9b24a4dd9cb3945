package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aami.marketplace.R;

/**
 * Binding for item_spacer, the section that SettingsScrollBinding includes. Its views are looked up by id where the
 * layout has them.
 */
public final class ItemSpacerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /** Looked up in settings_scroll's section; null where the including layout lacks it. */
  public View summaryLayout;

  public au.com.mivozo.marketplace.common.presentation.widget.CircleBanner summaryView;

  private ItemSpacerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpacerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_spacer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    ItemSpacerBinding binding = new ItemSpacerBinding(rootView);
    binding.summaryLayout = rootView;
    binding.summaryView = ViewBindings.findChildViewById(rootView, R.id.spacer_summary_view);
    return binding;
  }
}
