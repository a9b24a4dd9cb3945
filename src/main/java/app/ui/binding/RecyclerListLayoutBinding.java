/*
 * Binds a ConstraintLayout holding a RecyclerView, a leading icon, a label and an action icon.
 * Only the three-argument inflate is offered, so callers always choose a parent and whether to
 * attach. It inflates the layout resource and delegates to bind, which resolves the four children
 * in order and throws on the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class RecyclerListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The list is only found here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView actionIcon;

  private RecyclerListLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull ImageView leadingIcon, @NonNull TextView label, @NonNull ImageView actionIcon) {
    this.rootView = rootView;
    this.list = list;
    this.leadingIcon = leadingIcon;
    this.label = label;
    this.actionIcon = actionIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching, if requested, is done by addView on the next
    // lines, which needs a non-null parent.
    View root = inflater.inflate(ResourceIds2.recyclerListLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by name.
    int id;
    // Any null lookup breaks out of this block and skips the constructor call, leaving id at the
    // failing lookup for the error below.
    missingId: {
      id = ViewIds.recyclerList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.recyclerListLeadingIcon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = ViewIds.recyclerListLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.recyclerListActionIcon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new RecyclerListLayoutBinding((ConstraintLayout) rootView, list, leadingIcon, label,
          actionIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
