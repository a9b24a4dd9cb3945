/*
 * Binds one card-settings layout to typed fields. inflate turns the layout resource into a view
 * tree and passes its root to bind, which casts it to a FrameLayout and hands it to the private
 * constructor. The constructor looks up the top-level views by id. It builds each nested section
 * object from the view found under that section's id, and each section then finds its own views
 * inside that view. Every field is final and set once, so a binding only reflects the tree it was
 * built from and must be rebuilt for a new inflation.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.res.R;
import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;

/**
 * Holds the views of R.layout.activity_card_settings (one card's settings): the card banner, the
 * lock switch of a locked card, the unlocked card's settings list, the Google Pay row, the PIN
 * button and the error, unavailable and loading sections, each section a small binding of its
 * own.
 */
public final class ActivityCardSettingsBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. Every top-level lookup in the constructor searches
   * under it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView cardSettingsView;

  @NonNull
  public final CircleBanner banner;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This and the following section fields hold a nested object, not a view. Their views are
   * reached through it, for example promoBanner.lockSwitch.
   */
  @NonNull
  public final PromoBanner promoBanner;

  @NonNull
  public final Header header;

  @NonNull
  public final SearchBar searchBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Progress progress;

  @NonNull
  public final EmptyState emptyState;

  /** The locked card's switch, its number and the locked card's notes. */
  public static final class PromoBanner {
    @NonNull public final LinearLayout cardNumberView;
    @NonNull public final SwitchCompat lockSwitch;
    @NonNull public final TextView cardSubtitle;
    @NonNull public final RecyclerView settingsRecycler;

    /**
     * Searches only the section's own view and its descendants, so a matching id elsewhere in the
     * tree is not picked up. If the section view was not found, root is null and the first
     * findViewById throws NullPointerException.
     */
    PromoBanner(@NonNull View root) {
      cardNumberView = root.findViewById(R.id.card_settings_card_number_view);
      lockSwitch = root.findViewById(R.id.card_settings_lock_switch);
      cardSubtitle = root.findViewById(R.id.card_settings_card_subtitle);
      settingsRecycler = root.findViewById(R.id.card_settings_settings_recycler);
    }
  }

  /** The card's Google Pay status row. */
  public static final class Header {
    @NonNull public final LinearLayout progressRow;
    @NonNull public final ImageView icon;
    @NonNull public final TextView title;
    @NonNull public final Button contactRow;
    @NonNull public final TextView tokenLink;

    Header(@NonNull View root) {
      progressRow = root.findViewById(R.id.card_settings_progress_row);
      icon = root.findViewById(R.id.card_settings_wallet_icon);
      title = root.findViewById(R.id.card_settings_wallet_title);
      contactRow = root.findViewById(R.id.card_settings_contact_row);
      tokenLink = root.findViewById(R.id.card_settings_token_link);
    }
  }

  /** The unlocked card's note and the change-PIN button. */
  public static final class SearchBar {
    @NonNull public final TextView unlockedNote;
    @NonNull public final TextView helpButton;

    SearchBar(@NonNull View root) {
      unlockedNote = root.findViewById(R.id.card_settings_unlocked_note);
      helpButton = root.findViewById(R.id.card_settings_help_button);
    }
  }

  /** The error that a failed load shows, with its retry. */
  public static final class Toolbar {
    @NonNull public final LinearLayout errorPanel;
    @NonNull public final Button reportLostButton;

    Toolbar(@NonNull View root) {
      errorPanel = root.findViewById(R.id.card_settings_error_panel);
      reportLostButton = root.findViewById(R.id.card_settings_report_lost_button);
    }
  }

  /** The unavailable (no network) panel, with its retry. */
  public static final class Progress {
    @NonNull public final LinearLayout unavailablePanel;
    @NonNull public final Button replaceCardButton;

    Progress(@NonNull View root) {
      unavailablePanel = root.findViewById(R.id.card_settings_unavailable_panel);
      replaceCardButton = root.findViewById(R.id.card_settings_replace_card_button);
    }
  }

  /** The loading indicator shown while the settings load. */
  public static final class EmptyState {
    @NonNull public final ProgressBar cardSettingsProgress;

    EmptyState(@NonNull View root) {
      cardSettingsProgress = root.findViewById(R.id.card_settings_progress_indicator);
    }
  }

  /**
   * Private, so instances come only through bind or inflate. The lookups run in field order, each
   * against rootView. findViewById returns null when no view carries the id, and plain fields keep
   * that result as it is.
   */
  private ActivityCardSettingsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.cardSettingsView = rootView.findViewById(R.id.card_settings_view);
    this.banner = rootView.findViewById(R.id.card_settings_banner);
    this.listContainer = rootView.findViewById(R.id.card_settings_list_container);
    this.recyclerView = rootView.findViewById(R.id.card_settings_recycler_view);
    this.promoBanner = new PromoBanner(rootView.findViewById(R.id.card_settings_promo_banner));
    this.header = new Header(rootView.findViewById(R.id.card_settings_header));
    this.searchBar = new SearchBar(rootView.findViewById(R.id.card_settings_search_bar));
    this.toolbar = new Toolbar(rootView.findViewById(R.id.card_settings_toolbar));
    this.progress = new Progress(rootView.findViewById(R.id.card_settings_progress));
    this.emptyState = new EmptyState(rootView.findViewById(R.id.card_settings_empty_state));
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent.
    // Attaching, when wanted, happens separately just below.
    View root = inflater.inflate(R.layout.activity_card_settings, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardSettingsBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the view passed in is not a FrameLayout, for example a child
    // view instead of the layout's root.
    return new ActivityCardSettingsBinding((FrameLayout) rootView);
  }
}
