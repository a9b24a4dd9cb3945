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

public final class ItemImageTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; the constructor receives the one cast root for both.
   */
  @NonNull
  public final LinearLayout itemImageSimpleLayout;

  @NonNull
  public final ImageView itemImageSimpleLogo;

  @NonNull
  public final TextView itemImageSimpleText;

  private ItemImageTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemImageSimpleLayout, @NonNull ImageView itemImageSimpleLogo,
      @NonNull TextView itemImageSimpleText) {
    this.rootView = rootView;
    this.itemImageSimpleLayout = itemImageSimpleLayout;
    this.itemImageSimpleLogo = itemImageSimpleLogo;
    this.itemImageSimpleText = itemImageSimpleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageTextBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root of another type throws ClassCastException before
    // either child is checked.
    LinearLayout itemImageSimpleLayout = (LinearLayout) rootView;

    int id;
    missingId:
    {
      id = ViewIds.itemImageSimpleLogo;

      ImageView itemImageSimpleLogo = ViewBindings.findChildViewById(rootView, id);

      if (itemImageSimpleLogo == null) {
        break missingId;
      }

      id = ViewIds.itemImageSimpleText;

      TextView itemImageSimpleText = ViewBindings.findChildViewById(rootView, id);

      if (itemImageSimpleText == null) {
        break missingId;
      }

      return new ItemImageTextBinding(itemImageSimpleLayout, itemImageSimpleLayout,
          itemImageSimpleLogo, itemImageSimpleText);
    }

    // id holds whichever of the two IDs was missing. With the logo absent, the text lookup never
    // runs.
    String missingId = rootView.getResources().getResourceName(id);

    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned View is this layout's root. A non-null parent only
    // contributes layout parameters.
    View root = inflater.inflate(ResourceIds2.item_image_text, parent, false);

    // Requires a non-null parent when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }
}
