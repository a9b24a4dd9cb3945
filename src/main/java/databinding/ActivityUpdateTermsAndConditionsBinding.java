/*
 * Gives typed access to the updated terms screen: the toolbar binding held in footer, the
 * SpannableTextView message and the two buttons. Either inflate overload ends in bind. bind looks
 * up the four ids in order and returns a binding, or throws a NullPointerException naming the
 * first one that is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.AppBarToolbarBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView;

/**
 * Binding for the updated terms and conditions screen: the toolbar (footer), the message with the
 * document links, and the accept (primary) and decline (secondary) buttons.
 */
public final class ActivityUpdateTermsAndConditionsBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayout, so any other root type fails with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by AppBarToolbarBinding.bind from the view under ViewIds.footer, so the toolbar's views
   * are reached through this binding.
   */
  @NonNull
  public final AppBarToolbarBinding footer;

  @NonNull
  public final SpannableTextView messageText;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  private ActivityUpdateTermsAndConditionsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarToolbarBinding footer, @NonNull SpannableTextView messageText,
      @NonNull Button primaryButton, @NonNull Button secondaryButton) {
    this.rootView = rootView;
    this.footer = footer;
    this.messageText = messageText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent is used only for layout params. When attachToParent is
    // true, addView is called on parent, which therefore must not be null.
    View root = inflater.inflate(ResourceIds2.activity_update_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateTermsAndConditionsBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so that after a break it still holds the id that was not
    // found.
    int id;
    missingId: {
      id = ViewIds.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Bound right after its container is found and before messageText is looked up.
      AppBarToolbarBinding binding_footer = AppBarToolbarBinding.bind(footer);

      id = ViewIds.message_text;
      SpannableTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view.
      return new ActivityUpdateTermsAndConditionsBinding((LinearLayout) rootView, binding_footer,
          messageText, primaryButton, secondaryButton);
    }
    // Resolves the failed id to its resource name, so the exception names the view, such as
    // ViewIds.secondary_button when only that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
