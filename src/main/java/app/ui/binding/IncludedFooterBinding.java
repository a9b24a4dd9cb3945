/*
 * Holds typed references to the footer section's retry button, load button and empty-state view,
 * found by ids from ViewIds rather than R. inflate creates the section detached, attaches it when
 * asked, and always ends in bind, which looks the three views up in a fixed order and either
 * builds the holder with all of them or throws for the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

import au.com.aami.marketplace.R;

/**
 * Binding for included_footer, the section that TabbedPagerBinding includes. The section holds the empty state with its retry and back buttons.
 */
public final class IncludedFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final Button secondRetryButton;
  @NonNull
  public final Button loadButton;
  @NonNull
  public final View emptyStateView;

  private IncludedFooterBinding(@NonNull View rootView, @NonNull Button secondRetryButton, @NonNull Button loadButton, @NonNull View emptyStateView) {
    this.rootView = rootView;
    this.secondRetryButton = secondRetryButton;
    this.loadButton = loadButton;
    this.emptyStateView = emptyStateView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.included_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedFooterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Reassigned before each lookup so a break leaves it holding the id that failed; for example,
    // if the retry button is found but the load button is not, id is includedFooterLoadButton, the
    // empty-state view is never searched for, and the message names the load button.
    int id;
    missingId: {
      id = ViewIds.includedFooterRetryButton;
      Button secondRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondRetryButton == null) {
        break missingId;
      }
      id = ViewIds.includedFooterLoadButton;
      Button loadButton = ViewBindings.findChildViewById(rootView, id);
      if (loadButton == null) {
        break missingId;
      }
      id = ViewIds.includedFooterEmptyState;
      View emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }
      return new IncludedFooterBinding(rootView, secondRetryButton, loadButton, emptyStateView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
