/*
 * Wraps an already-built view: there is no inflate here, so the caller supplies the root. bind
 * looks up the retry button and then the next button by id, and the exception names the first one
 * missing.
 */
package app.binding.shared;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/**
 * Binding for the input field that ScreenBinding includes.
 */
public final class BasicInputField implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button failureRetryButton;

  @NonNull
  public final Button failureNextButton;

  private BasicInputField(@NonNull FrameLayout rootView, @NonNull Button failureRetryButton,
      @NonNull Button failureNextButton) {
    this.rootView = rootView;
    this.failureRetryButton = failureRetryButton;
    this.failureNextButton = failureNextButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * A root that is not a FrameLayout throws ClassCastException.
   */
  @NonNull
  public static BasicInputField bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time. This check makes a null fail with the
    // message rootView before any lookup.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    int id;
    // Leaving the block by break skips the return and reaches the throw, with id still holding the
    // failed lookup.
    missingId: {
      id = ViewIds.failureRetryButton;
      Button failureRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (failureRetryButton == null) {
        break missingId;
      }

      id = ViewIds.failureNextButton;
      Button failureNextButton = ViewBindings.findChildViewById(rootView, id);
      if (failureNextButton == null) {
        break missingId;
      }

      // Reached only when both buttons were found.
      return new BasicInputField((FrameLayout) rootView, failureRetryButton, failureNextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
