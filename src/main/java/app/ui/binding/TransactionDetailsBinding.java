/*
 * Inflates the transaction_details layout, or wraps one already inflated, and holds typed
 * references to its LinearLayout root and five required child views. inflate always finishes in
 * bind, which looks the views up in a fixed order, stops at the first missing one and throws a
 * NullPointerException naming it, so a returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;

/**
 * Binding for the transaction_details layout: one contact row whose expand button shows or hides
 * its detail lines.
 */
public final class TransactionDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView contactDetailsIcon;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final LinearLayout expandButton;

  @NonNull
  public final LinearLayout contactDetailsContainer;

  private TransactionDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull ImageView contactDetailsIcon, @NonNull ImageView expandIcon, @NonNull LinearLayout expandButton, @NonNull LinearLayout contactDetailsContainer) {
    this.rootView = rootView;
    this.title = title;
    this.contactDetailsIcon = contactDetailsIcon;
    this.expandIcon = expandIcon;
    this.expandButton = expandButton;
    this.contactDetailsContainer = contactDetailsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params to the root while attachToParent is false here; the root is
    // added with addView below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.transaction_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.contactDetailsIcon;
      ImageView contactDetailsIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsIcon == null) {
        break missingId;
      }

      // Example: with title and contactDetailsIcon present but expandIcon absent, the check below
      // breaks with id equal to R.id.expandIcon, and expandButton and contactDetailsContainer are
      // never looked up.
      id = R.id.expandIcon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.expandButton;
      LinearLayout expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.contactDetailsContainer;
      LinearLayout contactDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsContainer == null) {
        break missingId;
      }

      // Only reached when all five lookups returned views; the root itself must be a LinearLayout
      // or the cast throws.
      return new TransactionDetailsBinding((LinearLayout) rootView, title, contactDetailsIcon, expandIcon, expandButton, contactDetailsContainer);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
