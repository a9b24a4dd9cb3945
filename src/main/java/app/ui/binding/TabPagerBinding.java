/*
 * Binds the activity_account_tabs layout, a ConstraintLayout holding a TabLayout and a ViewPager2.
 * inflate creates the tree unattached, adds it to parent when asked and then calls bind. bind
 * requires both children and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.res.R;

public final class TabPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabRail;

  @NonNull
  public final ViewPager2 viewPager;

  private TabPagerBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabRail,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabRail = tabRail;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_account_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tab_rail;
      TabLayout tabRail = ViewBindings.findChildViewById(rootView, id);
      if (tabRail == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a root of the wrong type is reported only once both
      // children are found.
      return new TabPagerBinding((ConstraintLayout) rootView, tabRail, viewPager);
    }
    // id is tab_rail if the tab rail is missing, otherwise view_pager, because tab_rail is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
