/*
 * Binds a card layout: bind finds four required children under a LinearLayout root and returns a
 * holder with direct references to them. The children are three text views (primary, secondary,
 * detail) and an icon. The root view also fills the content field, so content and getRoot refer to
 * the same view. If any child is missing, no binding is built and a NullPointerException is thrown
 * that names the first missing id.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resourceids2.ResourceIdsC;

public final class CardBinding implements ViewBinding {
  /**
   * The same view as content; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView icon;

  /**
   * Private, so bind is the only way to get an instance, and every reference it receives has
   * already been found.
   */
  private CardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull TextView primaryText, @NonNull TextView secondaryText,
      @NonNull TextView detailText, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.content = content;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.detailText = detailText;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a LinearLayout root; any other view type fails the cast with ClassCastException
   * before any child is looked up.
   */
  @NonNull
  public static CardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Each found child goes straight on to the next lookup; the first null lookup breaks out of
    // the block with id still set to that child's id.
    missingId: {
      LinearLayout content = (LinearLayout) rootView;

      // Assigning id before each lookup lets the code after the block report which child failed.
      // The checks run in the order primary, secondary, detail, icon.
      id = ResourceIdsC.primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ResourceIdsC.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ResourceIdsC.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIdsC.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new CardBinding((LinearLayout) rootView, content, primaryText, secondaryText,
          detailText, icon);
    }
    // Reached only through a break. For example, if primary_text is found but secondary_text is
    // not, id still holds secondary_text, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
