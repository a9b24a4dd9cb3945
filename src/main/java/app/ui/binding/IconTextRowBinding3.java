/*
 * Binds a row layout made of a divider, an icon, a title and a caption inside a LinearLayout root.
 * inflate loads ResourceIds2.iconTextRow3, and bind resolves divider, title, icon and caption by
 * id, reusing the root itself as container. A failed child lookup ends in a NullPointerException
 * naming that child's id, and no partly filled holder is ever created.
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

public final class IconTextRowBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  /**
   * The root view under another name; bind fills it from a cast, not a lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView rowIcon;

  @NonNull
  public final TextView rowTitle;

  @NonNull
  public final TextView caption;

  private IconTextRowBinding3(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull LinearLayout container, @NonNull ImageView rowIcon, @NonNull TextView rowTitle,
      @NonNull TextView caption) {
    this.rootView = rootView;
    this.divider = divider;
    this.container = container;
    this.rowIcon = rowIcon;
    this.rowTitle = rowTitle;
    this.caption = caption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextRowBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching happens through addView only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(ResourceIds2.iconTextRow3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconTextRowBinding3 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {

      // Checks run divider, title, icon, caption; for example, a layout lacking both icon and
      // caption reports only the icon id.
      id = ViewIds.iconTextRowDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.iconTextRowTitle;
      TextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      id = ViewIds.iconTextRowIcon;
      ImageView rowIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowIcon == null) {
        break missingId;
      }

      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.iconTextRowCaption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // Constructor argument order differs from lookup order, so keep positions matched when
      // editing: rootView, divider, container, rowIcon, rowTitle, caption.
      return new IconTextRowBinding3((LinearLayout) rootView, divider, container, rowIcon, rowTitle,
          caption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
