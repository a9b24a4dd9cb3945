/*
 * Binds a ScrollView screen with three buttons, a tab strip, a title and a ViewPager2. There is
 * only bind, so the caller must already have inflated the root. bind resolves the buttons, tabs
 * and title by id, takes the root itself as contentScroll, then finds the pager. It throws naming
 * the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.res.ViewIds;

public final class TabPagerBinding2 implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  /**
   * The tab strip and pager are found separately; this class does not link tabs to pages.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView title;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final ViewPager2 pager;

  private TabPagerBinding2(@NonNull ScrollView rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull TabLayout tabs,
      @NonNull TextView title, @NonNull ScrollView contentScroll, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.tabs = tabs;
    this.title = title;
    this.contentScroll = contentScroll;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding2 bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by name.
    int id;
    // A break from any check below skips the return and falls through to the throw, where id
    // identifies the view that was not found.
    missingId: {
      id = ViewIds.tabPagerFirstButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.tabPagerSecondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.tabPagerThirdButton;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = ViewIds.tabPagerTabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ViewIds.tabPagerTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // contentScroll is the root itself; because id is not updated here, a root of the wrong type
      // throws ClassCastException instead of the missing-view message.
      ScrollView contentScroll = (ScrollView) rootView;

      id = ViewIds.tabPagerPager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new TabPagerBinding2((ScrollView) rootView, firstButton, secondButton, thirdButton,
          tabs, title, contentScroll, pager);
    }
    // For instance, if the pager is absent, id is ViewIds.tabPagerPager and its resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
