/*
 * Wraps the item_badge layout with a label and a spannable text view that may or may not be
 * present. bind creates the holder first and then fills the public, non-final fields one by one,
 * so unlike the all-or-nothing bindings it never throws for an absent view; a field stays null
 * when findChildViewById finds nothing.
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
 * Binding for item_badge, the section that SettingsScrollBinding includes. Its views are looked up by id where the
 * layout has them.
 */
public final class ItemBadgeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /** Looked up in settings_scroll's section; null where the including layout lacks it. */
  public View container;

  public TextView label;

  public au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView spannableText;

  private ItemBadgeBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always goes through bind, so inflated and separately bound instances are filled the same
    // way.
    View root = inflater.inflate(R.layout.item_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBadgeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    ItemBadgeBinding binding = new ItemBadgeBinding(rootView);
    // container is the root itself, not a lookup, so it is never null once bind returns.
    binding.container = rootView;
    binding.label = ViewBindings.findChildViewById(rootView, R.id.badge_label);
    binding.spannableText = ViewBindings.findChildViewById(rootView, R.id.badge_spannable_text);
    return binding;
  }
}
