/*
 * Binds a layout whose root is a CoordinatorLayout holding an app bar, a collapsing toolbar,
 * scrolling content and a recycler list, and exposes thirteen child views as typed final fields.
 * inflate creates the layout from R.layout.coordinator_list and hands it to bind. bind resolves
 * each child by id in a fixed order and either returns a fully populated binding or throws a
 * NullPointerException naming the first id not found. Every field is set once in the private
 * constructor, so a returned binding holds no null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class CoordinatorListBinding implements ViewBinding {
  /**
   * The root returned by getRoot; unlike the children, it is not looked up by id but cast from the
   * view given to bind.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView statusText;

  private CoordinatorListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull RecyclerView recyclerView, @NonNull TextView emptyText,
      @NonNull TextView infoText, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout contentLayout, @NonNull NestedScrollView scrollView,
      @NonNull TextView headerText, @NonNull TextView footerText, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView statusText) {
    this.root = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.infoText = infoText;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.headerText = headerText;
    this.footerText = footerText;
    this.toolbar = toolbar;
    this.collapsingToolbar = collapsingToolbar;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent: passing null means the root gets no layout parameters from a
   * container and is not attached anywhere.
   */
  @NonNull
  public static CoordinatorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters. Attaching
    // is done separately below so that bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.coordinator_list, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorListBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with its id for the error message.
    int id;
    // Lookups run in the order of the fields; if several views are missing, only the first in this
    // order, starting with list_title_text, is reported.
    missingId: {
      id = R.id.list_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.list_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.list_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.list_empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.list_info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.list_app_bar;
      // The found view is assigned to an AppBarLayout variable, so a view with this id but of
      // another class fails with ClassCastException rather than the missing-view error.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.list_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.list_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.list_header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.list_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.list_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.list_collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.list_status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root cast happens only after all thirteen lookups succeed, so a root that is not a
      // CoordinatorLayout surfaces as ClassCastException here.
      return new CoordinatorListBinding((CoordinatorLayout) rootView, titleText, subtitleText,
          recyclerView, emptyText, infoText, appBar, contentLayout, scrollView, headerText,
          footerText, toolbar, collapsingToolbar, statusText);
    }
    // id still holds the value assigned just before the failed lookup, e.g. list_scroll_view if
    // the first seven lookups succeed and the eighth returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
