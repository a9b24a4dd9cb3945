/*
 * Wraps an icon-and-text row layout. inflate creates it from its layout resource and hands the
 * root to bind, which finds the text and icon children and fails fast with the missing id's
 * resource name if either is absent.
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

public final class IconTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardContentText;

  @NonNull
  public final ImageView cardIcon;

  private IconTextBinding(@NonNull LinearLayout rootView, @NonNull TextView cardContentText,
      @NonNull ImageView cardIcon) {
    this.rootView = rootView;
    this.cardContentText = cardContentText;
    this.cardIcon = cardIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the new row itself rather than
    // the parent; the manual addView then attaches it, throwing NullPointerException if
    // attachToParent is true with a null parent.
    View root = inflater.inflate(ResourceIds2.icon_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconTextBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its resource id in id for the error below.
    int id;
    missingId: {
      id = ViewIds.card_content_text;
      TextView cardContentText = ViewBindings.findChildViewById(rootView, id);
      if (cardContentText == null) {
        break missingId;
      }

      id = ViewIds.card_icon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      // The root is cast only after both lookups, so a root that is not a LinearLayout but has
      // both ids fails here with ClassCastException.
      return new IconTextBinding((LinearLayout) rootView, cardContentText, cardIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
