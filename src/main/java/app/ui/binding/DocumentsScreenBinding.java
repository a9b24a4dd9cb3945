/*
 * Collects the views of the documents screen into fields, grouping some into small holder classes
 * for the error, failure, details panel, loading and supplementary-text states. inflate is the
 * only entry point: it inflates the layout with no parent and passes the root to the private
 * constructor, which looks up every field once with findViewById. Unlike bind in the other
 * bindings, nothing checks the results, so a view absent from the layout leaves its field null
 * instead of throwing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import au.com.aami.marketplace.R;
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView;

/**
 * Binding for the documents_screen layout of the statements list: the list, its header, the
 * account's document details panel, the error and empty states and the loading indicator.
 */
public final class DocumentsScreenBinding implements ViewBinding {
  /** The full-screen error with its retry button. */
  public static final class ErrorView {
    public final View container;
    public final View retryButton;

    /**
     * Package-private, so only code in this package builds the holder. root is the whole screen,
     * so the ids are searched across all of it, not inside container.
     */
    ErrorView(View root) {
      container = root.findViewById(R.id.documentsErrorView);
      retryButton = root.findViewById(R.id.documentsErrorRetry);
    }
  }

  /** The failure state with the support links and a retry button. */
  public static final class EmptyState {
    public final View container;
    public final View retryButton;
    public final SpannableTextView linksText;

    EmptyState(View root) {
      container = root.findViewById(R.id.documentsEmptyState);
      retryButton = root.findViewById(R.id.documentsEmptyRetry);
      // The result is assigned to a SpannableTextView field, so a view with this id of another
      // type throws ClassCastException here.
      linksText = root.findViewById(R.id.documentsEmptyLinks);
    }
  }

  /** Why the account has no document list, and the way to turn electronic documents on. */
  public static final class DetailsPanel {
    public final View container;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView descriptionText;
    public final TextView actionLabel;
    public final View actionButton;

    DetailsPanel(View root) {
      // The panel's container comes from R.id.documentsSearchBar, and the panel is stored in the
      // screen's searchBar field; keep that pairing when renaming either one.
      container = root.findViewById(R.id.documentsSearchBar);
      iconImage = root.findViewById(R.id.documentsDetailsIcon);
      titleText = root.findViewById(R.id.documentsDetailsTitle);
      descriptionText = root.findViewById(R.id.documentsDetailsDescription);
      actionLabel = root.findViewById(R.id.documentsDetailsActionLabel);
      actionButton = root.findViewById(R.id.documentsDetailsActionButton);
    }
  }

  /**
   * Holds only the loading indicator.
   */
  public static final class Loading {
    public final View progressView;

    Loading(View root) {
      progressView = root.findViewById(R.id.documentsProgress);
    }
  }

  /** The supplementary text above the list and its action. */
  public static final class DocumentsError {
    public final TextView supplementaryText;
    public final View actionView;

    DocumentsError(View root) {
      supplementaryText = root.findViewById(R.id.documentsSupplementaryText);
      actionView = root.findViewById(R.id.documentsErrorAction);
    }
  }

  @NonNull
  private final FrameLayout rootView;

  public final RecyclerView recyclerView;
  public final View documentHeaderLayout;
  public final View divider;
  public final View toolbar;
  public final TextView emptyText;
  public final ErrorView errorView;
  public final EmptyState emptyState;
  public final DetailsPanel searchBar;
  public final Loading documentsLoading;
  public final DocumentsError documentsError;

  private DocumentsScreenBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    recyclerView = rootView.findViewById(R.id.documentsRecycler);
    documentHeaderLayout = rootView.findViewById(R.id.documentHeaderLayout);
    divider = rootView.findViewById(R.id.documentsDivider);
    toolbar = rootView.findViewById(R.id.documentsToolbar);
    emptyText = rootView.findViewById(R.id.documentsEmptyText);
    errorView = new ErrorView(rootView);
    emptyState = new EmptyState(rootView);
    searchBar = new DetailsPanel(rootView);
    documentsLoading = new Loading(rootView);
    documentsError = new DocumentsError(rootView);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached. A
    // layout whose root is not a FrameLayout throws ClassCastException here, before any field is
    // looked up.
    return new DocumentsScreenBinding(
        (FrameLayout) inflater.inflate(R.layout.documents_screen, null, false));
  }
}
