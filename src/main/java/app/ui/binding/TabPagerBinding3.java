/*
 * Binds a screen with left and right buttons, a TabLayout, a ViewPager2 and an included toolbar,
 * all under a LinearLayout root. inflate creates the layout and passes its root to bind, and bind
 * can also be called directly on an existing root. bind finds each required child in order, wraps
 * the toolbar include in its own binding, and returns the populated instance or throws naming the
 * first missing view. Connecting the tabs to the pager is left to the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.binding.shared.AppBarToolbarBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

public final class TabPagerBinding3 implements ViewBinding {

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Comes from the child with ViewIds.tabToolbarInclude. That ID differs from the toolbarInclude
   * ID that DetailPanelBinding and FormEditBinding use for the same binding type.
   */
  @NonNull
  public final AppBarToolbarBinding includedSection;

  private TabPagerBinding3(
      @NonNull LinearLayout rootLayout,
      @NonNull Button leftButton,
      @NonNull Button rightButton,
      @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager,
      @NonNull AppBarToolbarBinding includedSection) {
    this.rootLayout = rootLayout;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.includedSection = includedSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TabPagerBinding3 inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

  @NonNull
  public static TabPagerBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, and any attaching happens on the next
    // lines.
    View root = inflater.inflate(ResourceIds2.tabPager, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and it requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding3 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // id is updated before every lookup, so if the pager is missing, the message names
    // tabViewPager, not an earlier ID.
    missingId: {
      id = ViewIds.tabLeftButton;
      Button leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = ViewIds.tabRightButton;
      Button rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = ViewIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.tabViewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = ViewIds.tabToolbarInclude;
      View includedSection = ViewBindings.findChildViewById(rootView, id);
      if (includedSection == null) {
        break missingId;
      }
      // Called only once the include is known to be non-null, replacing the raw view with its
      // binding.
      AppBarToolbarBinding binding2 = AppBarToolbarBinding.bind(includedSection);

      // The root cast happens only here, so a root that is not a LinearLayout is detected only
      // after all five lookups succeed.
      return new TabPagerBinding3((LinearLayout) rootView, leftButton, rightButton, tabLayout,
          viewPager, binding2);
    }
    // This line is reached only through a break, and it resolves the failing ID to its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
