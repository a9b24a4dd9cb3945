/*
 * Binds one policy document row by checking that its four children exist and wrapping them,
 * together with the row root, in typed fields. inflate inflates unattached, adds the row to parent
 * only when attachToParent is true, and then goes through bind, so both entry points share the
 * same checks. bind looks up children in a fixed order: icon, title, subtitle, secondary icon.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * Binding for one row of the policy documents list (policy_document.xml): the document's icon,
 * title and subtitle, and the icon that shows where a tap leads. The whole row is the tap target.
 */
public final class PolicyDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same LinearLayout as rootView; bind casts the root once for each field.
   */
  @NonNull
  public final LinearLayout documentRow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView secondaryIcon;

  private PolicyDocumentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout documentRow,
                                @NonNull ImageView icon, @NonNull TextView title,
                                @NonNull TextView subtitle, @NonNull ImageView secondaryIcon) {
    this.rootView = rootView;
    this.documentRow = documentRow;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.secondaryIcon = secondaryIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyDocumentBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.policy_document, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolicyDocumentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id on the first view not found.
    // With the icon and title present but no subtitle, the error names policy_document_subtitle.
    missingId: {
      id = ViewIds.policy_document_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = ViewIds.policy_document_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = ViewIds.policy_document_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      id = ViewIds.policy_document_secondary_icon;
      ImageView secondaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondaryIcon == null) {
        break missingId;
      }
      // The root is cast only after all four children are found, so a layout missing a child
      // reports that child and not a ClassCastException.
      LinearLayout documentRow = (LinearLayout) rootView;
      return new PolicyDocumentBinding((LinearLayout) rootView, documentRow, icon, title, subtitle,
          secondaryIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
