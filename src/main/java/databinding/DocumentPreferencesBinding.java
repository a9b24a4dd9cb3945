/*
 * Holds the views of the document_preferences layout, grouped into small holder classes for the
 * header, error item, info panel, empty state and loading panel. The only way to build one is
 * inflate. It inflates the layout with no parent and hands the FrameLayout root to the private
 * constructor. The constructor looks up the list and layout views itself, then lets each holder
 * find its own views from that same root. Every lookup is a plain findViewById, so a view absent
 * from the layout leaves its field null instead of throwing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import au.com.aami.marketplace.R;
import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;

/**
 * Binding for the document_preferences layout of the statement delivery screen: the statement email
 * header, the accounts' toggles, the error and retry panels and the loading spinner.
 */
public final class DocumentPreferencesBinding implements ViewBinding {
  /** The statement email banner, the button that changes it and the Save button. */
  public static final class Header {
    public final CircleBanner banner;
    public final View manageButton;
    public final View saveButton;

    /**
     * Each lookup searches the whole tree under root, which is the binding's FrameLayout, not a
     * container of the header alone.
     */
    Header(View root) {
      banner = root.findViewById(R.id.docPrefsEmailBanner);
      manageButton = root.findViewById(R.id.docPrefsManageButton);
      saveButton = root.findViewById(R.id.docPrefsSaveButton);
    }
  }

  /** The server's explanation when it sends no preferences. */
  public static final class ErrorItem {
    public final View container;
    public final ImageView icon;
    public final TextView title;
    public final TextView description;

    ErrorItem(View root) {
      container = root.findViewById(R.id.docPrefsErrorItem);
      icon = root.findViewById(R.id.docPrefsErrorIcon);
      title = root.findViewById(R.id.docPrefsErrorTitle);
      description = root.findViewById(R.id.docPrefsErrorDescription);
    }
  }

  /**
   * Pairs the info details view with its retry button; like the other holders it is created once,
   * in the binding's constructor, from the same root.
   */
  public static final class InfoPanel {
    public final View details;
    public final View retryButton;

    InfoPanel(View root) {
      details = root.findViewById(R.id.docPrefsInfoDetails);
      retryButton = root.findViewById(R.id.docPrefsInfoRetry);
    }
  }

  /**
   * The empty-state retry button is a separate view, with its own id, from the info panel's retry
   * button.
   */
  public static final class EmptyState {
    public final View container;
    public final View retryButton;

    EmptyState(View root) {
      container = root.findViewById(R.id.docPrefsEmptyState);
      retryButton = root.findViewById(R.id.docPrefsEmptyRetry);
    }
  }

  /**
   * Holds only the spinner view; the binding itself never changes its visibility.
   */
  public static final class LoadingPanel {
    public final View spinner;

    LoadingPanel(View root) {
      spinner = root.findViewById(R.id.docPrefsSpinner);
    }
  }

  @NonNull
  private final FrameLayout rootView;

  public final RecyclerView recyclerView;
  public final View manageDocumentLayout;
  public final Header header;
  public final ErrorItem errorItem;
  public final InfoPanel infoPanel;
  public final EmptyState emptyState;
  public final LoadingPanel loadingPanel;

  private DocumentPreferencesBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    recyclerView = rootView.findViewById(R.id.docPrefsList);
    manageDocumentLayout = rootView.findViewById(R.id.manageDocumentLayout);
    header = new Header(rootView);
    errorItem = new ErrorItem(rootView);
    infoPanel = new InfoPanel(rootView);
    emptyState = new EmptyState(rootView);
    loadingPanel = new LoadingPanel(rootView);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root comes back unattached, so the caller must add getRoot() to a
    // container. The cast requires the layout's root element to be a FrameLayout, or a
    // ClassCastException is thrown.
    return new DocumentPreferencesBinding(
        (FrameLayout) inflater.inflate(R.layout.document_preferences, null, false));
  }
}
