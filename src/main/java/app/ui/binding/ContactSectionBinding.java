/*
 * Binds a contact_section view: a LinearLayout root holding a primary and a secondary text. Either
 * inflate overload ends in bind. bind finds the primary text, then the secondary, and throws a
 * NullPointerException naming the first id it cannot find. The root is exposed both through
 * getRoot and as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aami.marketplace.R;

/**
 * Binding for contact_section, the section that MainScreenBinding includes: a row with a main and a second text.
 */
public final class ContactSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  private ContactSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView primaryText, @NonNull TextView secondaryText) {
    this.rootView = rootView;
    // container and rootView refer to the same LinearLayout, and no separate lookup backs it.
    this.container = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false in this call and handled below, so bind receives the new root rather
    // than the parent; passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.contact_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contactSectionPrimaryText;
      // Searches below the root only, and the assignment casts to TextView, so a view of another
      // class with this id throws ClassCastException.
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }
      id = R.id.contactSectionSecondaryText;
      // Skipped when the primary text is missing, so a layout lacking both texts reports only
      // contactSectionPrimaryText.
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }
      // A root that is not a LinearLayout passes both lookups and fails here with
      // ClassCastException.
      return new ContactSectionBinding((LinearLayout) rootView, primaryText, secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
