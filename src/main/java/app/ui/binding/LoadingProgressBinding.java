/*
 * Inflates the loading_progress layout and binds its progress bar and two text views, exposing the
 * root a second time as contentLayout. bind checks each ID in order and throws with the name of
 * the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class LoadingProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statusText;

  /**
   * Same object as rootView; it is not a separate child layout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView messageText;

  /**
   * Private, so the checks in bind are the only way to build an instance.
   */
  private LoadingProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView statusText,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.statusText = statusText;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params. When attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(ResourceIds2.loading_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingProgressBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its ID for the error message.
    int id;
    // A null lookup breaks out to the throw, leaving id at the failing ID.
    missingId: {
      id = ViewIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // This cast sits between lookups. If the root is not a ConstraintLayout but progress_bar and
      // status_text are found, ClassCastException is thrown before progress_message_text is
      // checked.
      ConstraintLayout constraint_frame = (ConstraintLayout) rootView;

      id = ViewIds.progress_message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new LoadingProgressBinding((ConstraintLayout) rootView, progressBar, statusText, constraint_frame, messageText);
    }
    // Example: with progress_message_text missing, the message names that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
