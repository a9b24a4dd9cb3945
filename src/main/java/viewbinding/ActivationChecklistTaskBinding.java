/*
 * Builds the task section's binding. Both inflate overloads end in bind, which looks up the five
 * required children by id and throws at the first one it cannot find. It then sorts the views into
 * the content holder and the progress holder. The root frame is exposed twice, as getRoot and as
 * activationChecklistTaskDetailRoot, and both refer to the same view. The holders only keep
 * references.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aami.marketplace.R;

/**
 * Binding for activation_checklist_task: a checklist task's image, title, description and action buttons
 * (linearContainer), and its progress indicator (loading). FormBinding includes the same section.
 */
public final class ActivationChecklistTaskBinding implements ViewBinding {
  /** The task's content. */
  public static final class LinearContainer {
    @NonNull public final ImageView backgroundImage;
    @NonNull public final TextView content;
    @NonNull public final TextView footer;
    @NonNull public final LinearLayout taskActions;

    LinearContainer(@NonNull ImageView backgroundImage, @NonNull TextView content, @NonNull TextView footer,
        @NonNull LinearLayout taskActions) {
      this.backgroundImage = backgroundImage;
      this.content = content;
      this.footer = footer;
      this.taskActions = taskActions;
    }
  }

  /** The progress indicator. */
  public static final class Loading {
    @NonNull public final ProgressBar progress;

    Loading(@NonNull ProgressBar progress) {
      this.progress = progress;
    }
  }

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activationChecklistTaskDetailRoot;

  @NonNull
  public final LinearContainer linearContainer;

  @NonNull
  public final Loading loading;

  private ActivationChecklistTaskBinding(@NonNull FrameLayout rootView, @NonNull LinearContainer linearContainer,
      @NonNull Loading loading) {
    this.rootView = rootView;
    this.activationChecklistTaskDetailRoot = rootView;
    this.linearContainer = linearContainer;
    this.loading = loading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivationChecklistTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivationChecklistTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false makes the returned view the layout's root rather than
    // the parent. It is added to parent afterwards only when asked, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activation_checklist_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivationChecklistTaskBinding bind(@NonNull View rootView) {
    // The order of these ids fixes the casts below. Indexes 0 to 3 fill LinearContainer as image,
    // content, footer and actions, and index 4 is the progress bar. Adding or moving an id means
    // moving its cast too.
    int[] ids = {R.id.backgroundImage, R.id.content, R.id.footer, R.id.taskActions, R.id.progress};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // findChildViewById searches the root's descendants. The first id not found stops the loop,
      // and its resource name goes into the exception. For example, a layout without the progress
      // bar fails on R.id.progress after the four content views were found.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    return new ActivationChecklistTaskBinding((FrameLayout) rootView,
        new LinearContainer((ImageView) views[0], (TextView) views[1], (TextView) views[2], (LinearLayout) views[3]),
        new Loading((ProgressBar) views[4]));
  }
}
