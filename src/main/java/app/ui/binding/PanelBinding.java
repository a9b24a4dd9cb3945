/*
 * Binds a panel rooted at a FrameLayout with two buttons, an icon, four labels and a nested layout
 * held as footer. bind checks each child id in turn, then wraps the footer view with
 * AppBarToolbarBinding.bind, so the holder exposes that nested binding rather than the raw view.
 * The inflate overloads inflate the panel resource and pass the root to bind; the one-argument
 * overload uses no parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import app.binding.shared.AppBarToolbarBinding;

public final class PanelBinding implements ViewBinding {
  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final Button firstButton;

  @NonNull
  private final FrameLayout rootView;

  /**
   * A binding built from the view found under the footer id, not a View itself; reach the footer's
   * views through it.
   */
  @NonNull
  public final AppBarToolbarBinding footer;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView thirdLabel;

  private PanelBinding(@NonNull FrameLayout rootView, @NonNull TextView fourthLabel,
      @NonNull Button firstButton, @NonNull AppBarToolbarBinding footer,
      @NonNull Button secondButton, @NonNull ImageView iconImage, @NonNull TextView secondLabel,
      @NonNull TextView firstLabel, @NonNull TextView thirdLabel) {
    this.rootView = rootView;
    this.fourthLabel = fourthLabel;
    this.firstButton = firstButton;
    this.footer = footer;
    this.secondButton = secondButton;
    this.iconImage = iconImage;
    this.secondLabel = secondLabel;
    this.firstLabel = firstLabel;
    this.thirdLabel = thirdLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The order is first button, second button, icon, first to fourth label, then footer, and the
   * message names the first one missing. For example, a layout lacking both the third label and
   * the footer reports the third label's id.
   */
  @NonNull
  public static PanelBinding bind(@NonNull View view) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.panelFirstButton;
      Button firstButton = ViewBindings.findChildViewById(view, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.panelSecondButton;
      Button secondButton = ViewBindings.findChildViewById(view, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.panelIcon;
      ImageView iconImage = ViewBindings.findChildViewById(view, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.panelFirstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(view, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.panelSecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(view, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds.panelThirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(view, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = ViewIds.panelFourthLabel;
      TextView fourthLabel = ViewBindings.findChildViewById(view, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = ViewIds.panelFooter;
      // Found as a plain View because only its presence under this id is checked here; its own
      // children are resolved by the nested bind below.
      View footer = ViewBindings.findChildViewById(view, id);
      if (footer == null) {
        break missingId;
      }

      // This call is not inside any try, so whatever it throws reaches the caller unchanged, not
      // as the missing-id exception below.
      AppBarToolbarBinding footerBinding = AppBarToolbarBinding.bind(footer);

      // The root cast comes last, after every lookup, so a wrong root type only shows up once all
      // children are found.
      return new PanelBinding((FrameLayout) view, fourthLabel, firstButton, footerBinding,
          secondButton, iconImage, secondLabel, firstLabel, thirdLabel);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies only layout params. Attaching is done by addView below, so bind always
    // receives the panel root.
    View root = inflater.inflate(ResourceIds2.panel, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return PanelBinding.bind(root);
  }
}
