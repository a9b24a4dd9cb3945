/*
 * Binds a LinearLayout-rooted row holding an image button, three texts and an inner LinearLayout.
 * The outerLayout field is the root itself. inflate loads the row layout and defers to bind; bind
 * can also wrap an existing root. bind finds the inner layout first, then the button and texts,
 * and builds the holder only if all five lookups succeed. The first missing child stops the work
 * with a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ImageButtonRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final LinearLayout outerLayout;

  @NonNull
  public final LinearLayout innerLayout;

  private ImageButtonRowBinding(@NonNull LinearLayout rootView, @NonNull ImageButton actionButton,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView detailText,
      @NonNull LinearLayout outerLayout, @NonNull LinearLayout innerLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.outerLayout = outerLayout;
    this.innerLayout = innerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching is left to the step below, so
    // inflate holds the row root.
    View root = inflater.inflate(ResourceIds2.imageButtonRow, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageButtonRowBinding bind(@NonNull View rootView) {
    // The last id looked up is reported if its view is missing.
    int id;
    // A break from this block carries the id of the lookup that returned null. The block ends with
    // a return, so the throw is reached only through a break.
    missingId: {
      id = ViewIds.imageButtonRowInner;
      LinearLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      // The root serves as outerLayout with no lookup. The cast throws ClassCastException if the
      // root is not a LinearLayout; this only happens after the inner layout was found.
      LinearLayout outerLayout = (LinearLayout) rootView;

      id = ViewIds.imageButtonRowAction;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.imageButtonRowTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.imageButtonRowSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.imageButtonRowDetail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as outerLayout, so both refer
      // to the same view.
      return new ImageButtonRowBinding((LinearLayout) rootView, actionButton, titleText,
          subtitleText, detailText, outerLayout, innerLayout);
    }
    // Example: with the inner layout, button and title present but the subtitle missing, the
    // detail text is never looked up, and the subtitle id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
