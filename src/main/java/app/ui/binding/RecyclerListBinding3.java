/*
 * Binds a list screen whose root is a NestedScrollView, holding a LinearLayout list container, a
 * RecyclerView, a header text, a ConstraintLayout button bar, primary and secondary buttons, and
 * title and subtitle texts. bind looks up those eight children in a fixed order and throws a
 * NullPointerException naming the first missing one. Both inflate overloads create the tree and
 * pass its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding3 implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ConstraintLayout buttonBar;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * scrollView is never looked up; bind passes the root for both it and rootView, so it is the
   * same NestedScrollView that getRoot returns.
   */
  @NonNull
  public final NestedScrollView scrollView;

  private RecyclerListBinding3(
      @NonNull NestedScrollView rootView,
      @NonNull LinearLayout listContainer,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView headerText,
      @NonNull ConstraintLayout buttonBar,
      @NonNull Button primaryButton,
      @NonNull Button secondaryButton,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText,
      @NonNull NestedScrollView scrollView
  ) {
    this.rootView = rootView;
    this.listContainer = listContainer;
    this.recyclerView = recyclerView;
    this.headerText = headerText;
    this.buttonBar = buttonBar;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding3 bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup; for example, if only the subtitle is missing, seven
    // lookups succeed and id is recycler_list_subtitle_text when the block is left.
    missingId: {
      id = app.res.ViewIds.recycler_list_container;
      final LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }
      id = app.res.ViewIds.recycler_list_recycler_view;
      final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = app.res.ViewIds.recycler_list_header_text;
      final TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }
      id = app.res.ViewIds.recycler_list_button_bar;
      // The declared ConstraintLayout is the cast target, so a view with this id of another class
      // fails with ClassCastException here instead of reaching the missing-id message.
      final ConstraintLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }
      id = app.res.ViewIds.recycler_list_primary_button;
      final Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }
      id = app.res.ViewIds.recycler_list_secondary_button;
      final Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }
      id = app.res.ViewIds.recycler_list_title_text;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = app.res.ViewIds.recycler_list_subtitle_text;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // rootView is cast to NestedScrollView once per argument, and both casts happen only after
      // all eight lookups pass.
      return new RecyclerListBinding3(
          (NestedScrollView) rootView,
          listContainer,
          recyclerView,
          headerText,
          buttonBar,
          primaryButton,
          secondaryButton,
          titleText,
          subtitleText,
          (NestedScrollView) rootView);
    }
    // getResourceName turns the numeric id of the failed lookup into its resource name for the
    // message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerListBinding3 inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and no attach, so the caller must add the
    // returned root to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding3 inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    final int layout = app.res.ResourceIds2.recycler_list;
    // attachToRoot is false so inflate returns the layout's own root rather than parent;
    // attachToParent true then requires a non-null parent for addView.
    final View root = inflater.inflate(layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
