/*
 * Gives typed access to the views of one inflated layout: a LinearLayout root holding two buttons,
 * an icon, message and label text, and an included footer that is wrapped in AppBarToolbarBinding.
 * Both inflate overloads build the view tree and pass it to bind. bind looks up each required view
 * by id in a fixed order, and either builds the binding or throws naming the first absent id, so a
 * constructed instance never holds a missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.AppBarToolbarBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView;

public final class ActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final SpannableTextView messageText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final AppBarToolbarBinding footer;

  /**
   * Only bind calls this, after every lookup has returned a view, so every argument is non-null.
   */
  private ActionBinding(@NonNull LinearLayout rootView, @NonNull Button primaryButton,
      @NonNull ImageView icon, @NonNull Button secondaryButton,
      @NonNull SpannableTextView messageText, @NonNull TextView labelText,
      @NonNull AppBarToolbarBinding footer) {
    this.root = rootView;
    this.primaryButton = primaryButton;
    this.icon = icon;
    this.secondaryButton = secondaryButton;
    this.messageText = messageText;
    this.labelText = labelText;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means nothing is attached, and the inflated root's layout_ attributes have
    // no container to become layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes LayoutInflater return the new root rather than the parent, while a
    // non-null parent still supplies matching layout params; attaching is then done by hand, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(  ResourceIds2.action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.actionPrimaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.actionIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.actionSecondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.actionMessageText;
      SpannableTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.actionLabelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.actionFooter;
      // The footer is an included layout, so only its root is found here, as a plain View;
      // AppBarToolbarBinding.bind resolves the views inside it.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      AppBarToolbarBinding footerBinding = AppBarToolbarBinding.bind(footer);

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActionBinding((LinearLayout) rootView, primaryButton, icon, secondaryButton,
          messageText, labelText, footerBinding);
    }
    // getResourceName returns the full name in package:type/entry form, so the message points to
    // the exact view; it throws if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
