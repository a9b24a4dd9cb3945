/*
 * Inflates the coordinator_list3 layout and collects references to its list, floating button,
 * texts, filter row and search card, plus bindings for three included sections, in one immutable
 * object. Both inflate overloads end in bind, which resolves each child by ID in a fixed order and
 * throws with the resource name of the first missing ID. Each include view is found first and then
 * handed to its own binding class, so the children of those sections are reached through the
 * nested binding fields. contentLayout is the root view itself, not a child of it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.common.presentation.widget.MivozoSearchViewCard;

import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Every public field is set once in bind and refers to a view that existed at bind time.
 */
public final class CoordinatorListBinding3 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final FloatingActionButton addButton;

  /**
   * Wraps the view found under summary_include. Its inner views are reached through this binding,
   * not as direct fields here.
   */
  @NonNull
  public final ImageTilesBinding summaryBinding;

  @NonNull
  public final FooterBinding detailBinding;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final FrameLayoutBinding footerBinding;

  @NonNull
  public final MivozoSearchViewCard searchCard;

  /**
   * Same object as rootView; bind passes the cast root in this slot.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  /**
   * Private, so instances exist only after all of the lookups in bind have succeeded.
   */
  private CoordinatorListBinding3(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView resultsList, @NonNull FloatingActionButton addButton,
      @NonNull ImageTilesBinding summaryBinding, @NonNull FooterBinding detailBinding,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull LinearLayout filterLayout, @NonNull FrameLayoutBinding footerBinding,
      @NonNull MivozoSearchViewCard searchCard, @NonNull CoordinatorLayout contentLayout) {
    this.rootView = rootView;
    this.resultsList = resultsList;
    this.addButton = addButton;
    this.summaryBinding = summaryBinding;
    this.detailBinding = detailBinding;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.filterLayout = filterLayout;
    this.footerBinding = footerBinding;
    this.searchCard = searchCard;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorListBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so no parent supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only uses parent for layout params and
    // does not add the view.
    View root = inflater.inflate(ResourceIds2.coordinator_list3, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorListBinding3 bind(@NonNull View rootView) {
    // On a missing view, id holds its ID for the error message.
    int id;
    // Each null result breaks to the throw below this block. Lookups run in the order written, so
    // the first missing ID wins, and the IDs after it are not checked.
    missingId: {
      id = ViewIds.results_list;
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = ViewIds.add_button;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = ViewIds.summary_include;
      View summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }
      // Only the include's own view is required here; binding its inner views is left to
      // ImageTilesBinding.bind.
      ImageTilesBinding summaryBinding = ImageTilesBinding.bind(summaryView);

      id = ViewIds.detail_include;
      View detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }
      FooterBinding detailBinding = FooterBinding.bind(detailView);

      id = ViewIds.list_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.list_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.filter_layout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = ViewIds.footer_include;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      // The footer include follows the same rule: the view must exist, and FrameLayoutBinding
      // binds what is inside it.
      FrameLayoutBinding footerBinding = FrameLayoutBinding.bind(footerView);

      id = ViewIds.search_card;
      MivozoSearchViewCard searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      // This cast runs after every lookup has succeeded, so a missing view is reported before a
      // wrong root type would raise ClassCastException.
      CoordinatorLayout constraint_frame = (CoordinatorLayout) rootView;

      return new CoordinatorListBinding3((CoordinatorLayout) rootView, resultsList, addButton, summaryBinding, detailBinding, titleText, subtitleText, filterLayout, footerBinding, searchCard, constraint_frame);
    }
    // Example: if filter_layout is absent, id still holds ViewIds.filter_layout, and the message
    // ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
