/*
 * Binds the tabbed_page layout, whose LinearLayout root holds an app bar, tabs, a ViewPager2, a
 * scroll view, a container, a text view and four included sub-layouts. inflate creates the tree
 * and passes it to bind. bind finds each view by ID in a fixed order; for each included layout it
 * hands the found view to that layout's own bind, so nested fields are resolved as well.
 * Construction happens only after every lookup and nested bind succeeds; the first missing ID ends
 * bind with an exception naming it.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import au.com.aami.marketplace.R;
import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.ui.binding.PanelBinding;

public final class TabbedPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * A nested binding for the view with ID content_tiles, not a plain view; reach that layout's
   * children through its own fields.
   */
  @NonNull
  public final ImageTilesBinding contentBinding;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FooterBinding footerBinding;

  @NonNull
  public final FrameLayoutBinding headerBinding;

  @NonNull
  public final PanelBinding panelBinding;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ViewPager2 viewPager;

  private TabbedPageBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageTilesBinding contentBinding, @NonNull RelativeLayout container,
      @NonNull FooterBinding footerBinding, @NonNull FrameLayoutBinding headerBinding,
      @NonNull PanelBinding panelBinding, @NonNull NestedScrollView scrollView,
      @NonNull TabLayout tabLayout, @NonNull TextView textView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentBinding = contentBinding;
    this.container = container;
    this.footerBinding = footerBinding;
    this.headerBinding = headerBinding;
    this.panelBinding = panelBinding;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
    this.textView = textView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: with a null parent the inflated root gets no layout params from its
    // XML and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that inflate returns the root itself; the attachment below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.tabbed_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPageBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Lookup order is page_text, content_tiles, footer, header, app_bar, panel, scroll_view,
    // tab_layout, view_pager, container; when footer and container are both missing, the message
    // names footer.
    missingId: {
      id = R.id.page_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.content_tiles;
      View contentBinding = ViewBindings.findChildViewById(rootView, id);
      if (contentBinding == null) {
        break missingId;
      }
      // The nested bind runs before any later ID is checked, so an exception from
      // ImageTilesBinding.bind propagates out of this method before footer is looked up.
      ImageTilesBinding binding_contentBinding = ImageTilesBinding.bind(contentBinding);

      id = R.id.footer;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      FooterBinding binding_footerBinding = FooterBinding.bind(footerBinding);

      id = R.id.header;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      FrameLayoutBinding binding_headerBinding = FrameLayoutBinding.bind(headerBinding);

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.panel;
      View panelBinding = ViewBindings.findChildViewById(rootView, id);
      if (panelBinding == null) {
        break missingId;
      }
      PanelBinding binding_panelBinding = PanelBinding.bind(panelBinding);

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last; a different root type throws ClassCastException
      // only after every lookup has succeeded.
      return new TabbedPageBinding((LinearLayout) rootView, appBar, binding_contentBinding,
          container, binding_footerBinding, binding_headerBinding, binding_panelBinding,
          scrollView, tabLayout, textView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
