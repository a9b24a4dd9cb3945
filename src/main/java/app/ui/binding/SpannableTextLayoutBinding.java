/*
 * Binds a layout with a LinearLayout root to typed fields for a label, a SpannableTextView
 * message, a detail text, two buttons and a footer section wrapped in ToolbarBinding. inflate
 * expands the resource and calls bind, which looks up each required child in turn, throws a
 * NullPointerException naming the first absent ID, and otherwise builds the holder. The root is
 * exposed twice, as getRoot and as content.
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

import app.binding.shared.ToolbarBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView;

public final class SpannableTextLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root view; bind takes it by casting rootView rather than by ID.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView label;

  @NonNull
  public final SpannableTextView message;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  /**
   * A nested binding built from the view with the footer ID, so its children are reached through
   * this object rather than directly from the root.
   */
  @NonNull
  public final ToolbarBinding footer;

  private SpannableTextLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull TextView detail, @NonNull TextView label, @NonNull SpannableTextView message,
      @NonNull Button primaryButton, @NonNull Button secondaryButton,
      @NonNull ToolbarBinding footer) {
    this.rootView = rootView;
    this.content = content;
    this.detail = detail;
    this.label = label;
    this.message = message;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpannableTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater applies no parent layout params to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpannableTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.spannable_text_layout, parent, false);
    // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpannableTextLayoutBinding bind(@NonNull View rootView) {
    // Each required view that is missing breaks out to the error below.
    int id;
    // id holds the last ID tried, so on a break it names the failure; e.g. if label and
    // message_text are found but detail is not, the message names detail and the buttons and
    // footer go unchecked.
    missingId: {
      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.message_text;
      SpannableTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ViewIds.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = ViewIds.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after four lookups have
      // already succeeded.
      LinearLayout content = (LinearLayout) rootView;

      id = ViewIds.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Any exception thrown by ToolbarBinding.bind leaves this method directly, not through the
      // missing-ID message below.
      ToolbarBinding binding_footer = ToolbarBinding.bind(footer);

      // Arguments follow the constructor's order, not the lookup order; detail and label, and the
      // two buttons, share a type, so an exchanged pair would still compile.
      return new SpannableTextLayoutBinding((LinearLayout) rootView, content, detail, label, message,
          primaryButton, secondaryButton, binding_footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
