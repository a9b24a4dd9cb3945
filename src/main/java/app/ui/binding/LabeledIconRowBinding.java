/*
 * Binds a small row layout rooted in a LinearLayout with one ImageView and two TextViews. bind
 * looks up firstText, then icon, then secondText, throwing a NullPointerException naming the first
 * missing id. inflate builds the tree and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class LabeledIconRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView firstText;

  /**
   * Parameter order (icon, secondText, firstText) differs from bind's lookup order, and bind
   * reorders its locals to match when calling it.
   */
  private LabeledIconRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView secondText, @NonNull TextView firstText) {
    this.rootLayout = rootView;
    this.icon = icon;
    this.secondText = secondText;
    this.firstText = firstText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LabeledIconRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only lends layout params; addView below requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds2.labeledIconRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabeledIconRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.labeledRowFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.labeledRowIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.labeledRowSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The root is cast only after all three lookups, so a missing child is reported before a
      // wrong root type would throw ClassCastException.
      return new LabeledIconRowBinding((LinearLayout) rootView, icon, secondText, firstText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
