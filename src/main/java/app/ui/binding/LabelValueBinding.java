/*
 * Gives typed access to a LinearLayout row holding a label, an icon and a LabelValueItemListView.
 * bind looks up the three children by id and reuses the root as the container field. It then
 * either returns the binding or throws a NullPointerException naming the first missing id. There
 * is no inflate method, so callers must inflate the layout themselves and pass its root in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import au.com.mivozo.marketplace.bankingcommon.presentation.account.view.LabelValueItemListView;

public final class LabelValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LabelValueItemListView itemList;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView iconImage;

  /**
   * Filled with the root view in bind, so this and getRoot refer to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  private LabelValueBinding(@NonNull LinearLayout rootView2,
                            @NonNull LabelValueItemListView itemList, @NonNull TextView labelText,
                            @NonNull ImageView iconImage, @NonNull LinearLayout container) {
    this.rootView = rootView2;
    this.itemList = itemList;
    this.labelText = labelText;
    this.iconImage = iconImage;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelValueBinding bind(@NonNull View rootView2) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.label_value_item_list;
      LabelValueItemListView itemList = ViewBindings.findChildViewById(rootView2, id);
      if (itemList == null) {
        break missingId;
      }

      id = ViewIds.label_value_label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView2, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.label_value_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView2, id);
      if (iconImage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, and only when all
      // three children exist; a missing child is always reported first.
      LinearLayout container = (LinearLayout) rootView2;

      return new LabelValueBinding((LinearLayout) rootView2, itemList, labelText, iconImage,
          container);
    }
    String missingId = rootView2.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
