/*
 * Binds the gambling lock detail screen and provides find, the lookup helper that other bindings
 * in this package also call. The constructor first looks up the three included sections, wrapping
 * each in a small nested holder, and then the content views. Each lookup goes through find, so the
 * first id missing in that order stops construction. The nested holders run their own finds from
 * their section's root, so their ids are searched only inside that section.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.aami.marketplace.R;

/**
 * Binding for gambling_lock_detail_screen, the card's gambling block screen: the disclaimer
 * content with its toggle, the generic-error section at the top, the no-network section at the
 * foot and the loading overlay.
 */
public final class DetailScreenBinding implements ViewBinding {
  /**
   * bind casts the passed view to ScrollView, so a root of another type fails with a
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Wraps the view found under included_top_section. TopSection uses that view itself as the
   * generic error view.
   */
  @NonNull
  public final TopSection includedTopSection;

  @NonNull
  public final Footer includedFooter;

  @NonNull
  public final Loading loadingLayout;

  @NonNull
  public final LinearLayout gamblingLockContent;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final TextView moreAbout;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final LinearLayout firstCard;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  /**
   * Sections are resolved before the content views, so a missing section id is reported before any
   * missing content id.
   */
  private DetailScreenBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
    // find's type parameter is inferred from the TopSection constructor's LinearLayout parameter,
    // so a view of another type at this id throws a ClassCastException here.
    this.includedTopSection = new TopSection(find(rootView, R.id.included_top_section));
    this.includedFooter = new Footer(find(rootView, R.id.included_footer));
    // Loading accepts any View, so this lookup only requires that the id exists.
    this.loadingLayout = new Loading(find(rootView, R.id.loading_layout));
    this.gamblingLockContent = find(rootView, R.id.gambling_lock_content);
    this.description = find(rootView, R.id.description);
    this.leftLayout = find(rootView, R.id.left_layout);
    this.moreAbout = find(rootView, R.id.more_about);
    this.valueText = find(rootView, R.id.value_text);
    this.toggleSwitch = find(rootView, R.id.toggle_switch);
    this.firstCard = find(rootView, R.id.first_card);
    this.iconImage = find(rootView, R.id.icon_image);
    this.labelText = find(rootView, R.id.label_text);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. Attaching is done with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.gambling_lock_detail_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first id that the layout lacks. */
  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    return new DetailScreenBinding((ScrollView) rootView);
  }

  /**
   * The type T is taken from the caller's target and is not checked here, so a wrong view type
   * shows up as a ClassCastException in the caller. A missing id instead throws a
   * NullPointerException carrying that id's resource name.
   */
  static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  /** The generic error shown in place of the content, with its retry button. */
  public static final class TopSection {
    @NonNull
    public final LinearLayout genericErrorView;

    @NonNull
    public final Button genericErrorRetryButton;

    /**
     * Searches from the section's root, so the retry button must sit inside this section and not
     * elsewhere on the screen.
     */
    TopSection(@NonNull LinearLayout root) {
      this.genericErrorView = root;
      this.genericErrorRetryButton = find(root, R.id.generic_error_retry_button);
    }
  }

  /** The no-network error shown in place of the content, with its retry button. */
  public static final class Footer {
    @NonNull
    public final LinearLayout noNetworkView;

    @NonNull
    public final Button noNetworkRetryButton;

    /**
     * Like TopSection, the lookup is scoped to this section's root.
     */
    Footer(@NonNull LinearLayout root) {
      this.noNetworkView = root;
      this.noNetworkRetryButton = find(root, R.id.no_network_retry_button);
    }
  }

  /** The overlay shown while the disclaimer loads. */
  public static final class Loading {
    @NonNull
    public final View loadingOverlay;

    /**
     * Keeps the section root itself; nothing inside it is looked up.
     */
    Loading(@NonNull View root) {
      this.loadingOverlay = root;
    }
  }
}
