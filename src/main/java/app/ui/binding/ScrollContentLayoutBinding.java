/*
 * Binds a scrollable content layout to typed references for its button, texts, header image and
 * two divider views. inflate builds the tree from ResourceIds2.scrollContentLayout and passes the
 * root to bind. bind finds each of the eight required children in a fixed order and casts the root
 * to ScrollView. It either returns the instance or throws, naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ScrollContentLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final TextView headlineText;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView footnoteText;

  /**
   * Held as a plain View, so bind checks only that a view with this ID exists, not its widget
   * class. bottomDivider is handled the same way.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * Private, so instances come only from bind after every argument has passed its null check.
   */
  private ScrollContentLayoutBinding(@NonNull final ScrollView rootView, @NonNull final Button primaryButton,
      @NonNull final TextView headlineText, @NonNull final ImageView headerImage,
      @NonNull final TextView bodyText, @NonNull final TextView secondaryText,
      @NonNull final TextView footnoteText, @NonNull final View topDivider,
      @NonNull final View bottomDivider) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.headlineText = headlineText;
    this.headerImage = headerImage;
    this.bodyText = bodyText;
    this.secondaryText = secondaryText;
    this.footnoteText = footnoteText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollContentLayoutBinding bind(@NonNull final View rootView) {
    // Set before each lookup, so on a break it still holds the ID that returned null.
    int id;
    // A null lookup breaks out of this labeled block to the throw after it. The return inside runs
    // only when all eight views are present.
    missingId: {
      id = ViewIds.primaryButton;
      // ViewBindings.findChildViewById searches below the root, not the root itself. The root is
      // never matched here and is cast directly at the end.
      final Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.headlineText;
      final TextView headlineText = ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = ViewIds.headerImage;
      final ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = ViewIds.bodyText;
      final TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = ViewIds.secondaryText;
      final TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ViewIds.footnoteText;
      final TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      id = ViewIds.topDivider;
      final View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ViewIds.bottomDivider;
      final View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // Casting the root after the lookups means a non-ScrollView root throws ClassCastException
      // only once every child has been found.
      return new ScrollContentLayoutBinding((ScrollView) rootView, primaryButton, headlineText, headerImage, bodyText, secondaryText, footnoteText, topDivider, bottomDivider);
    }
    // Converts the failing ID to its resource name so the NullPointerException message names the
    // missing view.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScrollContentLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates detached so the result is the layout root, not parent. parent still supplies layout
    // params when it is non-null.
    final View root = inflater.inflate(ResourceIds2.scrollContentLayout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollContentLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent and no attach. The caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }
}
