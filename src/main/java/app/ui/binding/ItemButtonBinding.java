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
 * Binding for item_button, the section that SettingsScrollBinding includes. Its views are looked up by id where the
 * layout has them.
 */
public final class ItemButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /** Looked up in settings_scroll's section; null where the including layout lacks it. */
  public View container;

  public au.com.mivozo.marketplace.bankingcommon.presentation.account.view.LabelValueItemListView itemList;

  private ItemButtonBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    ItemButtonBinding binding = new ItemButtonBinding(rootView);
    binding.container = rootView;
    binding.itemList = ViewBindings.findChildViewById(rootView, R.id.button_item_list);
    return binding;
  }
}
