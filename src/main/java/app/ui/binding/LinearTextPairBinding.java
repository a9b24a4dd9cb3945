/*
 * Wraps a LinearLayout root with two text views. bind finds the first and then the second text by
 * id, and throws a NullPointerException with the resource name of whichever is missing first.
 * Otherwise it stores the root as both root and container. The class has no inflate method.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;

public final class LinearTextPairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LinearLayout container;

  private LinearTextPairBinding(@NonNull LinearLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull LinearLayout container) {
    this.root = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LinearTextPairBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.text_pair_first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.text_pair_second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // Cast only after both texts are found, so a missing text is reported before a wrong root
      // type.
      LinearLayout container = (LinearLayout) rootView;

      return new LinearTextPairBinding(container, firstText, secondText, container);
    }
    // When both texts are absent, id is text_pair_first_text, because the first failed lookup ends
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
