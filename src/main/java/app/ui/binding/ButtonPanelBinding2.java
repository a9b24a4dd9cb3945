/*
 * Binds the views of one button-panel layout to typed public fields. Callers either inflate the
 * layout with an inflate overload or pass an existing view to bind. Both paths end in bind, which
 * finds each required child by id and fails on the first one missing. One child is handed to
 * AppBarToolbarBinding.bind, so the views inside it are reached through the wrap field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.AppBarToolbarBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ButtonPanelBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button dismissButton;

  @NonNull
  public final AppBarToolbarBinding wrap;

  /**
   * Private, so instances come only from bind after every lookup has passed. The argument order
   * must match the call at the end of bind, because two Buttons and two TextViews could be swapped
   * and still compile.
   */
  private ButtonPanelBinding2(@NonNull LinearLayout root, @NonNull Button primaryButton,
      @NonNull TextView titleText, @NonNull TextView messageText, @NonNull Button dismissButton,
      @NonNull AppBarToolbarBinding wrap) {
    this.root = root;
    this.primaryButton = primaryButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.dismissButton = dismissButton;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ButtonPanelBinding2 bind(@NonNull View view) {
    int id;

    id = ViewIds.panelPrimaryButton;
    @NonNull Button primaryButton = ViewBindings.findChildViewById(view, id);
    if (primaryButton == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.panelTitleText;
    @NonNull TextView titleText = ViewBindings.findChildViewById(view, id);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.panelMessageText;
    @NonNull TextView messageText = ViewBindings.findChildViewById(view, id);
    if (messageText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.panelDismissButton;
    @NonNull Button dismissButton = ViewBindings.findChildViewById(view, id);
    if (dismissButton == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.panelWrap;
    // Kept as a plain View because it goes straight to AppBarToolbarBinding.bind, and anything
    // that call throws leaves this method unchanged.
    View wrapView = ViewBindings.findChildViewById(view, id);
    if (wrapView == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    @NonNull AppBarToolbarBinding wrap = AppBarToolbarBinding.bind(wrapView);

    // The root itself must be a LinearLayout; any other root class fails this cast even when every
    // child was found.
    return new ButtonPanelBinding2((LinearLayout) view, primaryButton, titleText, messageText, dismissButton, wrap);
  }

  @NonNull
  public static ButtonPanelBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonPanelBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root rather than parent, while a
    // non-null parent still supplies layout params. attachToParent true needs a non-null parent
    // for the addView below.
    View root = inflater.inflate(ResourceIds2.buttonPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
