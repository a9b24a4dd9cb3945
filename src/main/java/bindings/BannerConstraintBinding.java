/*
 * Binds the banner_constraint layout, whose CardView root holds a CircleBanner and a
 * ConstraintLayout. inflate builds the tree without attaching, adds it to parent only on request,
 * and delegates to bind. bind resolves both children by ID before constructing the binding with
 * final fields.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;
import au.com.aami.marketplace.R;

public final class BannerConstraintBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CircleBanner banner;

  @NonNull
  public final ConstraintLayout content;

  private BannerConstraintBinding(@NonNull CardView rootView, @NonNull CircleBanner banner,
      @NonNull ConstraintLayout content) {
    this.rootView = rootView;
    this.banner = banner;
    this.content = content;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerConstraintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root, which bind needs; parent still lends
    // layout params, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.banner_constraint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerConstraintBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // content_banner is checked before constraint_content, so if both are missing the exception
    // reports content_banner.
    missingId: {
      id = R.id.content_banner;
      CircleBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.constraint_content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root cast runs only after both children are found; a root that is not a CardView fails
      // here with ClassCastException.
      return new BannerConstraintBinding((CardView) rootView, banner, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
