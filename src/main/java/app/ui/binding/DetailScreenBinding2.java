/*
 * Holds typed references to the views of the detail screen layout, so callers reach each child
 * through a final field instead of repeated lookups. Both inflate overloads lead into bind. bind
 * looks up every required child by ID in a fixed order and wraps three included sub-layouts with
 * their own binding classes. Only then does it call the private constructor. If any lookup returns
 * null, bind stops at that view and throws with its resource name, so an instance exists only when
 * all fifteen lookups succeeded. The root is kept privately and exposed through getRoot as a
 * FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import app.binding.shared.FooterBinding;

public final class DetailScreenBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FlexboxLayout tagsLayout;

  /**
   * Holds the binding for the sub-layout found under the detailHeader ID, produced by
   * CardDialogBinding.bind, rather than the raw view itself.
   */
  @NonNull
  public final CardDialogBinding headerBinding;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout actionsLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView itemList;

  /**
   * Like headerBinding and panelBinding, this wraps an included sub-layout; the raw view found
   * under sectionList is not kept.
   */
  @NonNull
  public final RecyclerListBinding4 sectionBinding;

  @NonNull
  public final FooterBinding panelBinding;

  /**
   * Private, so instances come only from bind after every lookup has returned a view; it just
   * stores the references it is handed.
   */
  private DetailScreenBinding2(@NonNull FrameLayout rootView, @NonNull ConstraintLayout contentLayout,
      @NonNull FlexboxLayout tagsLayout, @NonNull CardDialogBinding headerBinding,
      @NonNull TextView titleText, @NonNull RelativeLayout actionsLayout,
      @NonNull TextView priceText, @NonNull TextView statusText, @NonNull TextView dateText,
      @NonNull TextView locationText, @NonNull TextView descriptionText,
      @NonNull TextView footerText, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView itemList, @NonNull RecyclerListBinding4 sectionBinding,
      @NonNull FooterBinding panelBinding) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.tagsLayout = tagsLayout;
    this.headerBinding = headerBinding;
    this.titleText = titleText;
    this.actionsLayout = actionsLayout;
    this.priceText = priceText;
    this.statusText = statusText;
    this.dateText = dateText;
    this.locationText = locationText;
    this.descriptionText = descriptionText;
    this.footerText = footerText;
    this.scrollView = scrollView;
    this.itemList = itemList;
    this.sectionBinding = sectionBinding;
    this.panelBinding = panelBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent layout params and
    // stays detached until the caller adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root can take layout params from it, and false keeps the
    // inflater from attaching it; attaching happens on the next lines when requested. With
    // attachToParent true the parent must not be null, because addView is called on it.
    View root = inflater.inflate(app.res.ResourceIds2.detailScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding2 bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // id always holds the ID of the lookup in progress, so a break out of this block leaves it
    // naming exactly the view that was missing. Lookups run top to bottom: if both detailTitle and
    // priceText were absent, only detailTitle would be reported, since the first null leaves the
    // block before id is reassigned.
    missingId: {
      id = app.res.ViewIds.detailContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = app.res.ViewIds.tagsLayout;
      FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = app.res.ViewIds.detailHeader;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The header sub-binding is built right after its view is found, before any later view is
      // looked up.
      CardDialogBinding binding_headerBinding = CardDialogBinding.bind(headerBinding);

      id = app.res.ViewIds.detailTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = app.res.ViewIds.actionsLayout;
      RelativeLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = app.res.ViewIds.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = app.res.ViewIds.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = app.res.ViewIds.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = app.res.ViewIds.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = app.res.ViewIds.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = app.res.ViewIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = app.res.ViewIds.detailScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = app.res.ViewIds.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = app.res.ViewIds.sectionList;
      View sectionBinding = ViewBindings.findChildViewById(rootView, id);
      if (sectionBinding == null) {
        break missingId;
      }
      RecyclerListBinding4 binding_sectionBinding = RecyclerListBinding4.bind(sectionBinding);

      id = app.res.ViewIds.panel;
      View panelBinding = ViewBindings.findChildViewById(rootView, id);
      if (panelBinding == null) {
        break missingId;
      }
      FooterBinding binding_panelBinding = FooterBinding.bind(panelBinding);

      // Reached only when all fifteen lookups returned non-null. rootView is cast here, so a root
      // that is not a FrameLayout passes every lookup yet still throws ClassCastException at this
      // point.
      return new DetailScreenBinding2((FrameLayout) rootView, contentLayout, tagsLayout,
          binding_headerBinding, titleText, actionsLayout, priceText, statusText, dateText,
          locationText, descriptionText, footerText, scrollView, itemList, binding_sectionBinding,
          binding_panelBinding);
    }
    // Reached only through a break. The numeric ID is turned into its resource name in
    // package:type/entry form, and that name ends the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
