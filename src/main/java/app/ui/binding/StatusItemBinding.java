/*
 * Inflates the transaction_status_row layout, or wraps one already inflated, and holds typed
 * references to its FrameLayout root and four child views. inflate always ends in bind, which
 * looks the four ids up in order and throws a NullPointerException naming the first one absent, so
 * a returned binding has all four fields non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.aami.marketplace.R;

/**
 * Binding for transaction_status_row: the row under the transaction history that shows loading, retry or
 * that no more transactions are available.
 */
public final class StatusItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View loadingView;

  @NonNull
  public final View noMoreAvailableView;

  @NonNull
  public final View retryView;

  @NonNull
  public final View noMoreDisputableView;

  private StatusItemBinding(@NonNull FrameLayout rootView, @NonNull View loadingView, @NonNull View noMoreAvailableView, @NonNull View retryView, @NonNull View noMoreDisputableView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.noMoreAvailableView = noMoreAvailableView;
    this.retryView = retryView;
    this.noMoreDisputableView = noMoreDisputableView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but
    // attachToParent is false here; attaching is done by addView below when asked, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.transaction_status_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.transactionStatusLoading;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.transactionStatusNoMore;
      View noMoreAvailableView = ViewBindings.findChildViewById(rootView, id);
      if (noMoreAvailableView == null) {
        break missingId;
      }
      // Example: if the layout had the loading and no-more views but lacked the retry view, the
      // break below leaves id as transactionStatusRetry and the exception message carries that
      // resource name.
      id = R.id.transactionStatusRetry;
      View retryView = ViewBindings.findChildViewById(rootView, id);
      if (retryView == null) {
        break missingId;
      }
      id = R.id.transactionStatusNoMoreDisputable;
      View noMoreDisputableView = ViewBindings.findChildViewById(rootView, id);
      if (noMoreDisputableView == null) {
        break missingId;
      }
      // The root must itself be a FrameLayout or the cast throws ClassCastException.
      return new StatusItemBinding((FrameLayout) rootView, loadingView, noMoreAvailableView, retryView, noMoreDisputableView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
