/*
 * Binds the manage-cards layout to typed fields. inflate creates the view tree and passes its root
 * to bind, which casts it to a FrameLayout for the private constructor. The constructor finds the
 * top-level views by id and wraps each section's view in a nested object that finds that section's
 * own views. Fields are final and assigned once per inflation.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.res.R;
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView;

/**
 * Holds the views of R.layout.activity_manage_cards (the manage-cards screen): the two card lists,
 * the description with the support number, and the empty, error and loading sections, each
 * section a small binding of its own.
 */
public final class ActivityManageCardsBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot and the view all top-level lookups search under.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SpannableTextView description;

  /**
   * Section fields from here on hold nested objects; their views are read through them, for
   * example details.helpButton.
   */
  @NonNull
  public final Details details;

  @NonNull
  public final Actions actions;

  @NonNull
  public final Header header;

  @NonNull
  public final Summary summary;

  /** The empty state: no cards, with the call-us and open-an-account buttons. */
  public static final class Details {
    @NonNull public final LinearLayout emptyStateLayout;
    @NonNull public final Button primaryActionButton;
    @NonNull public final Button helpButton;

    Details(@NonNull View root) {
      emptyStateLayout = root.findViewById(R.id.manage_cards_empty_state_layout);
      primaryActionButton = root.findViewById(R.id.manage_cards_primary_action_button);
      helpButton = root.findViewById(R.id.manage_cards_help_button);
    }
  }

  /** The network error with its retry button. */
  public static final class Actions {
    @NonNull public final LinearLayout networkErrorLayout;
    /**
     * Actions and Header both name their button retryButton, but the two are different views found
     * under different ids. Callers choose one through the section object.
     */
    @NonNull public final Button retryButton;

    Actions(@NonNull View root) {
      networkErrorLayout = root.findViewById(R.id.manage_cards_network_error_layout);
      retryButton = root.findViewById(R.id.manage_cards_network_retry_button);
    }
  }

  /** The generic error with its retry button. */
  public static final class Header {
    @NonNull public final LinearLayout genericErrorLayout;
    @NonNull public final Button retryButton;

    Header(@NonNull View root) {
      genericErrorLayout = root.findViewById(R.id.manage_cards_generic_error_layout);
      retryButton = root.findViewById(R.id.manage_cards_generic_retry_button);
    }
  }

  /** The loading indicator shown while the cards load. */
  public static final class Summary {
    @NonNull public final ProgressBar loadingIndicator;

    Summary(@NonNull View root) {
      loadingIndicator = root.findViewById(R.id.manage_cards_loading_indicator);
    }
  }

  /**
   * Private; built only by bind. findViewById returns null for an id not in the tree. A null
   * section view makes that section's constructor throw NullPointerException on its first lookup.
   */
  private ActivityManageCardsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.scrollView = rootView.findViewById(R.id.manage_cards_scroll_view);
    this.title = rootView.findViewById(R.id.manage_cards_title);
    this.secondaryList = rootView.findViewById(R.id.manage_cards_secondary_list);
    this.container = rootView.findViewById(R.id.manage_cards_container);
    this.recyclerView = rootView.findViewById(R.id.manage_cards_recycler_view);
    this.description = rootView.findViewById(R.id.manage_cards_description);
    this.details = new Details(rootView.findViewById(R.id.manage_cards_details));
    this.actions = new Actions(rootView.findViewById(R.id.manage_cards_actions));
    this.header = new Header(rootView.findViewById(R.id.manage_cards_header));
    this.summary = new Summary(rootView.findViewById(R.id.manage_cards_summary));
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, which bind needs.
    // Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_manage_cards, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageCardsBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout fails here with ClassCastException.
    return new ActivityManageCardsBinding((FrameLayout) rootView);
  }
}
