/*
 * Binds one list row layout. bind requires a title TextView, an icon ImageView and a subtitle
 * TextView below a LinearLayout root, looked up in that order, and throws naming the first id it
 * cannot find. inflate inflates LayoutIds.collapsingItemRow against parent for layout parameters,
 * attaches it only when asked, and passes it to bind.
 */
package app.ui.collapsingtoolbar;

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

import res.LayoutIds;
import res.ToolbarIds;

/**
 * Typed handles to LayoutIds.collapsingItemRow. container is the root view itself, so the two fields hold
 * the same object.
 */
public final class ItemRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView subtitle;

  private ItemRowBinding(@NonNull LinearLayout root, @NonNull TextView title,
      @NonNull ImageView icon, @NonNull LinearLayout container, @NonNull TextView subtitle) {
    this.root = root;
    this.title = title;
    this.icon = icon;
    this.container = container;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemRowBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // The labelled block is left by break as soon as a lookup returns null. For example, with
    // title present and icon missing, id is ToolbarIds.itemIcon when the resource name is fetched.
    missingId: {
      id = ToolbarIds.itemTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ToolbarIds.itemIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This cast sits between the icon and subtitle lookups. A wrong root type is therefore
      // reported only once title and icon are found, and before subtitle is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = ToolbarIds.itemSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new ItemRowBinding((LinearLayout) rootView, title, icon, container, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.collapsingItemRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
