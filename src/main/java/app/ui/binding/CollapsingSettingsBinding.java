/*
 * Wraps an inflated settings screen whose root is a CoordinatorLayout and exposes typed, non-null
 * fields for its app bar, collapsing toolbar, nested scroll view, nine rows, two switches and its
 * text views. inflate builds the tree from the collapsing_settings layout and passes it to bind.
 * bind finds every required child by id and only then calls the private constructor. Callers may
 * also call bind directly on a tree they inflated themselves. Every field is final and set once,
 * so the binding reflects the tree as it stood when bind ran.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * Holds references only and sets no text, listeners or checked state, so all view state is left to
 * the caller.
 */
public final class CollapsingSettingsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is narrowed to CoordinatorLayout
   * so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final LinearLayout rowA;

  @NonNull
  public final LinearLayout rowB;

  @NonNull
  public final LinearLayout rowC;

  @NonNull
  public final LinearLayout rowD;

  @NonNull
  public final LinearLayout rowE;

  @NonNull
  public final LinearLayout rowF;

  @NonNull
  public final LinearLayout rowG;

  @NonNull
  public final LinearLayout rowH;

  @NonNull
  public final LinearLayout rowI;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwitchCompat switchOne;

  @NonNull
  public final SwitchCompat switchTwo;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  @NonNull
  public final TextView text8;

  @NonNull
  public final TextView text9;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbarCollapsing;

  /**
   * Arguments must arrive in exactly this declared order. Many share a type, such as the TextViews
   * and the LinearLayouts, so swapping two of them still compiles and silently binds the wrong
   * view to a field.
   */
  private CollapsingSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull LinearLayout rowA, @NonNull LinearLayout rowB, @NonNull LinearLayout rowC,
      @NonNull LinearLayout rowD, @NonNull LinearLayout rowE, @NonNull LinearLayout rowF,
      @NonNull LinearLayout rowG, @NonNull LinearLayout rowH, @NonNull LinearLayout rowI,
      @NonNull NestedScrollView scrollView, @NonNull SwitchCompat switchOne,
      @NonNull SwitchCompat switchTwo, @NonNull TextView subtitle, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView text4,
      @NonNull TextView text5, @NonNull TextView text6, @NonNull TextView text7,
      @NonNull TextView text8, @NonNull TextView text9, @NonNull TextView title,
      @NonNull Toolbar toolbarCollapsing) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.rowA = rowA;
    this.rowB = rowB;
    this.rowC = rowC;
    this.rowD = rowD;
    this.rowE = rowE;
    this.rowF = rowF;
    this.rowG = rowG;
    this.rowH = rowH;
    this.rowI = rowI;
    this.scrollView = scrollView;
    this.switchOne = switchOne;
    this.switchTwo = switchTwo;
    this.subtitle = subtitle;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.text9 = text9;
    this.title = title;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  /**
   * Returns the same root object that bind received, not a fresh lookup.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static CollapsingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout parameters without adding
    // the view, so the add below happens exactly once.
    View root = inflater.inflate(ResourceIds2.collapsing_settings, parent, false);
    if (attachToParent) {
      // The add runs before bind. If a required child is missing, the exception is thrown after
      // root is already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a CoordinatorLayout containing all 29 required child ids, and returns
   * only when every lookup succeeds.
   */
  @NonNull
  public static CollapsingSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id of the view that was
    // not found. The return at the end of the block is the only path that skips the throw below.
    missingId: {
      // Lookup order decides which id is reported. If collapsing_title and row_a are both absent,
      // the message names collapsing_title, and no later id is checked.
      id = ViewIds.collapsing_title;
      // A view with this id that is not a TextView fails with ClassCastException at this
      // assignment, not with the missing-view message.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.row_a;
      LinearLayout rowA = ViewBindings.findChildViewById(rootView, id);
      if (rowA == null) {
        break missingId;
      }

      id = ViewIds.collapsing_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = ViewIds.row_b;
      LinearLayout rowB = ViewBindings.findChildViewById(rootView, id);
      if (rowB == null) {
        break missingId;
      }

      id = ViewIds.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = ViewIds.row_c;
      LinearLayout rowC = ViewBindings.findChildViewById(rootView, id);
      if (rowC == null) {
        break missingId;
      }

      id = ViewIds.label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = ViewIds.switch_one;
      SwitchCompat switchOne = ViewBindings.findChildViewById(rootView, id);
      if (switchOne == null) {
        break missingId;
      }

      id = ViewIds.switch_two;
      SwitchCompat switchTwo = ViewBindings.findChildViewById(rootView, id);
      if (switchTwo == null) {
        break missingId;
      }

      id = ViewIds.row_d;
      LinearLayout rowD = ViewBindings.findChildViewById(rootView, id);
      if (rowD == null) {
        break missingId;
      }

      // The Toolbar and the CollapsingToolbarLayout further down are each found by their own id,
      // and nothing here checks that one sits inside the other.
      id = ViewIds.toolbar_collapsing;
      Toolbar toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      id = ViewIds.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = ViewIds.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = ViewIds.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = ViewIds.row_e;
      LinearLayout rowE = ViewBindings.findChildViewById(rootView, id);
      if (rowE == null) {
        break missingId;
      }

      id = ViewIds.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = ViewIds.row_f;
      LinearLayout rowF = ViewBindings.findChildViewById(rootView, id);
      if (rowF == null) {
        break missingId;
      }

      id = ViewIds.text5;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = ViewIds.row_g;
      LinearLayout rowG = ViewBindings.findChildViewById(rootView, id);
      if (rowG == null) {
        break missingId;
      }

      id = ViewIds.text6;
      TextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = ViewIds.nested_scroll;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.text7;
      TextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = ViewIds.text8;
      TextView text8 = ViewBindings.findChildViewById(rootView, id);
      if (text8 == null) {
        break missingId;
      }

      id = ViewIds.row_h;
      LinearLayout rowH = ViewBindings.findChildViewById(rootView, id);
      if (rowH == null) {
        break missingId;
      }

      id = ViewIds.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = ViewIds.text9;
      TextView text9 = ViewBindings.findChildViewById(rootView, id);
      if (text9 == null) {
        break missingId;
      }

      id = ViewIds.row_i;
      LinearLayout rowI = ViewBindings.findChildViewById(rootView, id);
      if (rowI == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a CoordinatorLayout passes every child
      // lookup and then fails with ClassCastException.
      return new CollapsingSettingsBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar,
          label1, label2, label3, rowA, rowB, rowC, rowD, rowE, rowF, rowG, rowH, rowI, scrollView,
          switchOne, switchTwo, subtitle, text1, text2, text3, text4, text5, text6, text7, text8,
          text9, title, toolbarCollapsing);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message. It
    // throws Resources.NotFoundException instead if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that drops or renames any required view therefore fails at bind time, not later
    // when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
