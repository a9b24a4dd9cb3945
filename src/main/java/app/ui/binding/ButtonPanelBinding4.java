/*
 * Gives typed access to a RelativeLayout-rooted panel with two buttons, a close image button,
 * three text views and an icon. Either inflate overload builds the view tree and passes its root
 * to bind, which looks up the seven children in a fixed order. The first child not found stops the
 * search and is reported by resource name in a NullPointerException. On success bind returns a
 * binding whose fields are final.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ButtonPanelBinding4 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final ImageView iconView;

  /**
   * Same object as the private rootView; bind fills both from the one root.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  private ButtonPanelBinding4(@NonNull RelativeLayout rootView, @NonNull Button primaryButton,
      @NonNull Button secondaryButton, @NonNull ImageButton closeButton,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView bodyText,
      @NonNull ImageView iconView, @NonNull RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.iconView = iconView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no layout params from a parent and is not
   * attached.
   */
  @NonNull
  public static ButtonPanelBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonPanelBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attachToRoot false because with true it would return parent, not the
    // layout root that bind must receive. Attaching is done by addView instead, which needs a
    // non-null parent.
    View root = inflater.inflate(ResourceIds2.button_panel4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPanelBinding4 bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return and reaches the throw with id still set
    // to the ID just tried. For example, if the close button is absent, id equals panelCloseButton
    // and no later lookup runs.
    missingId: {
      id = ViewIds.panelPrimaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.panelSecondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.panelCloseButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.panelTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.panelSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.panelBodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = ViewIds.panelIconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The root cast happens after all lookups, so a missing child is reported before a root of
      // the wrong type can throw ClassCastException.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      return new ButtonPanelBinding4((RelativeLayout) rootView, primaryButton, secondaryButton,
          closeButton, titleText, subtitleText, bodyText, iconView, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
