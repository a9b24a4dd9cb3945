/*
 * Binds a FrameLayout-rooted layout holding a button, two texts and an included sub-layout whose
 * views are reached through a nested AppBarToolbarBinding. inflate builds R.layout.frame_button
 * and forwards to bind. bind resolves the three plain children, then finds the include's root view
 * and binds it. It throws a NullPointerException with the resource name of the first id it could
 * not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.AppBarToolbarBinding;
import app.res.R;

public final class FrameButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * A nested binding rather than a view, produced by AppBarToolbarBinding.bind from the view found
   * under the include's id.
   */
  @NonNull
  public final AppBarToolbarBinding includedLayout;

  private FrameButtonBinding(@NonNull FrameLayout rootView, @NonNull Button button,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull AppBarToolbarBinding includedLayout) {
    this.root = rootView;
    this.button = button;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.includedLayout = includedLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FrameButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.frame_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameButtonBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.frame_button_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.frame_button_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.frame_button_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.frame_button_included_layout;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the nested binding built next.
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // Any exception from AppBarToolbarBinding.bind propagates unchanged; the message built at
      // the end of this method covers only the four ids checked here.
      AppBarToolbarBinding binding_includedLayout = AppBarToolbarBinding.bind(includedLayout);

      return new FrameButtonBinding((FrameLayout) rootView, button, titleText, subtitleText,
          binding_includedLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
