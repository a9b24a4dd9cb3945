/*
 * Wraps an item_status view in a binding whose fields point at its children. bind keeps the given
 * root, exposes it again as container, and fills seven optional fields by id lookup beneath it.
 * Both inflate overloads build the view detached and then call bind, so every path ends in the
 * same lookups.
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
 * Binding for item_status, the section that SettingsScrollBinding includes. Its views are looked up by id where the
 * layout has them.
 */
public final class ItemStatusBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /** Looked up in settings_scroll's section; null where the including layout lacks it. */
  public View container;

  /**
   * These fields are public and not final, so a caller can overwrite them after bind. Each one
   * stays null when findChildViewById finds no view with its id.
   */
  public TextView nameText;

  public View descriptionFlexbox;

  public TextView captionText;

  public View tagFlexbox;

  public TextView noteText;

  public View detailFlexbox;

  public TextView footerText;

  private ItemStatusBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, which is
    // what bind expects. parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.item_status, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatusBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    ItemStatusBinding binding = new ItemStatusBinding(rootView);
    // container is the root itself, not looked up, because findChildViewById searches only beneath
    // rootView and never matches the root's own id.
    binding.container = rootView;
    binding.nameText = ViewBindings.findChildViewById(rootView, R.id.status_name_text);
    binding.descriptionFlexbox = ViewBindings.findChildViewById(rootView, R.id.status_description_flexbox);
    binding.captionText = ViewBindings.findChildViewById(rootView, R.id.status_caption_text);
    binding.tagFlexbox = ViewBindings.findChildViewById(rootView, R.id.status_tag_flexbox);
    binding.noteText = ViewBindings.findChildViewById(rootView, R.id.status_note_text);
    binding.detailFlexbox = ViewBindings.findChildViewById(rootView, R.id.status_detail_flexbox);
    binding.footerText = ViewBindings.findChildViewById(rootView, R.id.status_footer_text);
    return binding;
  }
}
