/*
 * Binds the collapsing general item layout: a LinearLayout root holding an icon ImageView and a
 * title TextView. inflate creates the view detached from LayoutIds.collapsingGeneralItem, adds it
 * to the parent when asked, then calls bind. bind finds ToolbarIds.itemImage, then
 * ToolbarIds.title, and throws NullPointerException naming the first one that is absent.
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
 * Typed handles to LayoutIds.collapsingGeneralItem: a tappable loan row with an icon and a title.
 * container is the root itself.
 */
public final class GeneralItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * The same object as the private root, exposed as a public field.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView title;

  private GeneralItemBinding(@NonNull LinearLayout root, @NonNull ImageView itemImage,
      @NonNull TextView title) {
    this.root = root;
    this.container = root;
    this.itemImage = itemImage;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static GeneralItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeneralItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is passed so that inflate returns this layout's root for bind, not the parent.
    View root = inflater.inflate(LayoutIds.collapsingGeneralItem, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // The labeled block replaces nested ifs: each failed lookup breaks out to the throw below, and
    // only the full path reaches the return. Example: with the icon present and the title missing,
    // id is ToolbarIds.title when the block is left.
    missingId: {
      id = ToolbarIds.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = ToolbarIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new GeneralItemBinding((LinearLayout) rootView, itemImage, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
