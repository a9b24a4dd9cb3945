/*
 * Holds the policy details screen's action button, banner layout, banner icon and banner text from
 * the info layout. Unlike the bindings that use ViewBindings, the constructor fills every field
 * with findViewById on the root, so bind rejects only a null root and never throws for an absent
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import au.com.aami.marketplace.R;

/**
 * Binding for info, the section that DetailsBinding includes. It holds the views that the
 * policy details screen reads, each found by its id below the root.
 */
public final class InfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final View bannerLayout;

  @NonNull
  public final ImageView bannerIcon;

  @NonNull
  public final TextView bannerText;

  /**
   * Each lookup runs once, at construction, and whatever findViewById returns is stored as is;
   * findViewById also matches the root itself, which findChildViewById does not.
   */
  private InfoBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.actionButton = rootView.findViewById(R.id.infoActionButton);
    this.bannerLayout = rootView.findViewById(R.id.infoBannerLayout);
    this.bannerIcon = rootView.findViewById(R.id.infoBannerIcon);
    this.bannerText = rootView.findViewById(R.id.infoBannerText);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and added by hand below, so parent is required only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new InfoBinding(rootView);
  }
}
