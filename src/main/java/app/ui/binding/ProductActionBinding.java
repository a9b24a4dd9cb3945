/*
 * Holds typed references to a product action screen laid out under a LinearLayout: two buttons, an
 * image, two SpannableTextView texts, a title, a subtitle and an included toolbar. bind finds each
 * child by id in a fixed order and throws naming the first one absent; the toolbar's view is
 * wrapped in its own AppBarToolbarBinding. The two inflate methods create the layout from
 * ResourceIds2.productActionLayout and pass its root to bind.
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

public final class ProductActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final SpannableTextView introText;

  @NonNull
  public final SpannableTextView detailText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Binding of the included toolbar layout, built in bind from the view found under the
   * productActionToolbar id rather than held as a raw view.
   */
  @NonNull
  public final AppBarToolbarBinding toolbar;

  private ProductActionBinding(@NonNull LinearLayout rootView, @NonNull Button primaryButton,
      @NonNull ImageView productImage, @NonNull Button secondaryButton,
      @NonNull SpannableTextView introText, @NonNull SpannableTextView detailText,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.productImage = productImage;
    this.secondaryButton = secondaryButton;
    this.introText = introText;
    this.detailText = detailText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductActionBinding bind(@NonNull View rootView) {
    // Last id tried; after a break it names the view that was not found, for the exception
    // message.
    int id;
    // Every failed lookup breaks to the throw after this block; only when all eight lookups
    // succeed does the method return from inside it.
    missingId: {
      id = ViewIds.productActionPrimaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.productActionImage;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ViewIds.productActionSecondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.productActionIntroText;
      SpannableTextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      id = ViewIds.productActionDetailText;
      SpannableTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.productActionTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.productActionSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.productActionToolbar;
      // Looked up as a plain View because only its presence is checked here; typed access to its
      // contents comes from the nested binding made next.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind is never handed a null toolbar
      // view.
      AppBarToolbarBinding binding_toolbar = AppBarToolbarBinding.bind(toolbar);

      return new ProductActionBinding((LinearLayout) rootView, primaryButton, productImage,
          secondaryButton, introText, detailText, titleText, subtitleText, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProductActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root gets no layout params from a parent and is not attached to any
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the LinearLayout root that bind casts, not the
    // parent; attaching is done by addView instead, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(ResourceIds2.productActionLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
