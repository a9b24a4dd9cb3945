package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aami.marketplace.R;

/**
 * Binding for item_list, the section that SettingsScrollBinding includes. Its views are looked up by id where the
 * layout has them.
 */
public final class ItemListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /** Looked up in settings_scroll's section; null where the including layout lacks it. */
  public Button actionButton;

  private ItemListBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    ItemListBinding binding = new ItemListBinding(rootView);
    binding.actionButton = ViewBindings.findChildViewById(rootView, R.id.list_action_button);
    return binding;
  }
}
