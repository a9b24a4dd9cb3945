/*
 * Holds the item_profile views: two flexbox sections with their values, a divider, a footer label
 * and a label-value list. bind builds the holder around the root and then assigns each public
 * field from a separate findChildViewById call, so any subset of these views may be absent and the
 * matching fields are left null; only a null root is rejected. Callers must null-check the
 * looked-up fields before use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aami.marketplace.R;

/**
 * Binding for item_profile, the section that SettingsScrollBinding includes. Its views are looked up by id where the
 * layout has them.
 */
public final class ItemProfileBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /** Looked up in settings_scroll's section; null where the including layout lacks it. */
  public View container;

  public View descriptionFlexbox;

  public TextView value;

  public View detailFlexbox;

  public TextView detailValue;

  public View divider;

  public View footerLabel;

  public au.com.mivozo.marketplace.bankingcommon.presentation.account.view.LabelValueItemListView itemList;

  private ItemProfileBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    ItemProfileBinding binding = new ItemProfileBinding(rootView);
    // Set to the root rather than looked up, so of all the view fields only this one is sure to be
    // non-null after bind.
    binding.container = rootView;
    // The lookups are independent: a missing view yields null for its own field and does not stop
    // the ones after it, and since the search starts below the root, an id on the root itself
    // would not be found.
    binding.descriptionFlexbox = ViewBindings.findChildViewById(rootView, R.id.profile_description_flexbox);
    binding.value = ViewBindings.findChildViewById(rootView, R.id.profile_value);
    binding.detailFlexbox = ViewBindings.findChildViewById(rootView, R.id.profile_detail_flexbox);
    binding.detailValue = ViewBindings.findChildViewById(rootView, R.id.profile_detail_value);
    binding.divider = ViewBindings.findChildViewById(rootView, R.id.profile_divider);
    binding.footerLabel = ViewBindings.findChildViewById(rootView, R.id.profile_footer_label);
    binding.itemList = ViewBindings.findChildViewById(rootView, R.id.profile_item_list);
    return binding;
  }
}
