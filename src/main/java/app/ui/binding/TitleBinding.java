/*
 * Inflates the title layout, or wraps a root already inflated, and looks up its optional views
 * without failing when they are absent. bind fills the public, mutable fields after construction;
 * any id the layout lacks leaves its field null, and quickActions is created only when the
 * titleQuickActions container exists. Callers must null-check every field except the root.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import au.com.aami.marketplace.R;

/**
 * Binding for title, the section that DetailsBinding includes. Its views are looked up when the
 * layout has them: the policy details title section does, the plain title row does not.
 */
public final class TitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /** Present only in layouts that have them (the policy details title section). */
  public QuickActions quickActions;
  public View statusFooter;
  public ComposeView composeView;
  public View contentLayout;
  public ImageView logoImage;
  public ImageView badgeImage;
  public TextView titleText;
  public TextView subtitleText;

  /** The policy's quick actions: make a claim, its documents, and more. */
  public static final class QuickActions {
    public final Button claimButton;
    public final Button documentsButton;
    public final Button moreButton;

    /**
     * Each button is searched for under the quick actions container only, and any of the three may
     * be null if that container lacks it.
     */
    QuickActions(View rootView) {
      this.claimButton = rootView.findViewById(R.id.titleClaimButton);
      this.documentsButton = rootView.findViewById(R.id.titleDocumentsButton);
      this.moreButton = rootView.findViewById(R.id.titleMoreButton);
    }
  }

  private TitleBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true the root is added afterwards with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBinding bind(@NonNull View rootView) {
    // An explicit check, so a null root fails here with the message rootView before any lookup.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    TitleBinding binding = new TitleBinding(rootView);
    // findViewById also matches the root itself and returns null rather than throwing when nothing
    // matches, which is what lets every lookup below be optional.
    View quickActions = rootView.findViewById(R.id.titleQuickActions);
    binding.quickActions = quickActions == null ? null : new QuickActions(quickActions);
    binding.statusFooter = rootView.findViewById(R.id.titleStatusFooter);
    binding.composeView = rootView.findViewById(R.id.titleComposeView);
    binding.contentLayout = rootView.findViewById(R.id.titleContentLayout);
    binding.logoImage = rootView.findViewById(R.id.titleLogoImage);
    binding.badgeImage = rootView.findViewById(R.id.titleBadgeImage);
    binding.titleText = rootView.findViewById(R.id.titleTitleText);
    binding.subtitleText = rootView.findViewById(R.id.titleSubtitleText);
    return binding;
  }
}
