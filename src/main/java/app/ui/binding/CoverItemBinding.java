/*
 * Holds typed references to the eight child views of one cover item, found once so callers need no
 * further lookups. Both inflate overloads end in bind, which checks each required child in a fixed
 * order and builds the binding only when all eight exist. A missing child stops binding with a
 * NullPointerException that names that view's resource, so a layout change shows up at the first
 * bind rather than at a later use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aami.marketplace.R;

/**
 * Binding for cover_item: one cover of an insured person, with its amount label and value, its description and its note.
 */
public final class CoverItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout noteLayout;

  @NonNull
  public final TextView noteText;

  /**
   * Private, so only bind creates instances and every field is set. Most parameters share the type
   * TextView or LinearLayout, so swapping two arguments here or in bind would still compile but
   * attach fields to the wrong views.
   */
  private CoverItemBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText, @NonNull LinearLayout detailsLayout, @NonNull TextView labelText, @NonNull TextView valueText, @NonNull LinearLayout descriptionLayout, @NonNull TextView descriptionText, @NonNull LinearLayout noteLayout, @NonNull TextView noteText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.detailsLayout = detailsLayout;
    this.labelText = labelText;
    this.valueText = valueText;
    this.descriptionLayout = descriptionLayout;
    this.descriptionText = descriptionText;
    this.noteLayout = noteLayout;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoverItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoverItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false keeps the layout root as the result, which bind needs;
    // with true, inflate would return parent instead. parent still supplies layout params.
    View root = inflater.inflate(R.layout.cover_item, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoverItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so on a break it holds the first missing view; for example,
    // with the name and details views present but the label absent, the block exits with id equal
    // to R.id.coverItemLabelText.
    missingId: {
      id = R.id.coverItemNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.coverItemDetailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }
      id = R.id.coverItemLabelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      id = R.id.coverItemValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }
      id = R.id.coverItemDescriptionLayout;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }
      id = R.id.coverItemDescriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }
      id = R.id.coverItemNoteLayout;
      LinearLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }
      id = R.id.coverItemNoteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }
      // The root is cast only after all eight lookups succeed, so a root that is not a
      // LinearLayout throws ClassCastException here, not the missing-view error.
      return new CoverItemBinding((LinearLayout) rootView, nameText, detailsLayout, labelText, valueText, descriptionLayout, descriptionText, noteLayout, noteText);
    }
    // getResourceName throws Resources.NotFoundException for an unknown id, and then this message
    // is never built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
