/*
 * Binds the main_template layout, a ConstraintLayout row with title, subtitle and caption texts,
 * an icon, an options row and a SwitchCompat toggle. inflate creates the row unattached, adds it
 * to parent when asked and hands it to bind. bind looks up six ids in order, throws a
 * NullPointerException naming the first missing one, and reuses the root itself as
 * contentContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;

public final class SwitchRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  /**
   * Holds the view with id options_row, a LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayoutCompat optionsRow;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView caption;

  /**
   * The root itself, so this field and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * The switch control, found by id toggle and checked last.
   */
  @NonNull
  public final SwitchCompat toggle;

  private SwitchRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull ImageView icon, @NonNull LinearLayoutCompat optionsRow,
      @NonNull TextView subtitle, @NonNull TextView caption,
      @NonNull ConstraintLayout contentContainer, @NonNull SwitchCompat toggle) {
    this.rootView = rootView;
    this.title = title;
    this.icon = icon;
    this.optionsRow = optionsRow;
    this.subtitle = subtitle;
    this.caption = caption;
    this.contentContainer = contentContainer;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the row is added to parent only by the lines below, which need a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.options_row;
      LinearLayoutCompat optionsRow = ViewBindings.findChildViewById(rootView, id);
      if (optionsRow == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // No lookup here: the container is the cast root. Because it follows five lookups, a root
      // that is not a ConstraintLayout fails only once title through caption are found.
      ConstraintLayout contentContainer = (ConstraintLayout) rootView;

      id = R.id.toggle;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      return new SwitchRowBinding((ConstraintLayout) rootView, title, icon, optionsRow, subtitle,
          caption, contentContainer, toggle);
    }
    // Reached only through a break. With title present and icon absent, for example, id holds the
    // icon id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
