/*
 * Ties the scheduled-payments layout to typed references to its widgets, so callers need no
 * lookups of their own. Both inflate overloads build the view tree from
 * ResourceIds2.activity_scheduled_payments and hand its root to bind. bind finds each required
 * child by id, wraps the header, footer and summary sections in their own binding types, and
 * passes everything to the private constructor. The object holds only final references, and
 * getRoot returns the same root that outerLayout also points to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * Instances are created only in bind, because the constructor is private. All fields are final, so
 * a different view tree needs a new inflate or bind call rather than changes to this object.
 */
public final class ActivityScheduledPaymentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bodyLayout;

  /**
   * Holds the binding built from the header view, not the view itself; footerSection and
   * summarySection work the same way.
   */
  @NonNull
  public final ImageTilesBinding headerSection;

  @NonNull
  public final FooterBinding footerSection;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final FrameLayoutBinding summarySection;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FrameLayout containerFrame;

  @NonNull
  public final RecyclerView itemList;

  /**
   * Refers to the same LinearLayout as rootView; bind passes the root once for each of the two
   * fields.
   */
  @NonNull
  public final LinearLayout outerLayout;

  private ActivityScheduledPaymentsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bodyLayout, @NonNull ImageTilesBinding headerSection,
      @NonNull FooterBinding footerSection, @NonNull Button actionButton,
      @NonNull FloatingActionButton addButton, @NonNull FrameLayoutBinding summarySection,
      @NonNull TextView titleText, @NonNull ImageView iconImage, @NonNull TextView subtitleText,
      @NonNull FrameLayout containerFrame, @NonNull RecyclerView itemList,
      @NonNull LinearLayout outerLayout) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.headerSection = headerSection;
    this.footerSection = footerSection;
    this.actionButton = actionButton;
    this.addButton = addButton;
    this.summarySection = summarySection;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.containerFrame = containerFrame;
    this.itemList = itemList;
    this.outerLayout = outerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduledPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is attached nowhere,
    // so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduledPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root instead of the parent;
    // the parent is still passed so the root gets layout params that fit it.
    View root = inflater.inflate(ResourceIds2.activity_scheduled_payments, parent, false);
    if (attachToParent) {
      // Adding the view here, rather than through the inflater, keeps the returned value the
      // layout root in both cases, so bind always receives it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduledPaymentsBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the exception below.
    int id;
    missingId: {
      id = ViewIds.payments_body_layout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = ViewIds.payments_header_section;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // Only the binding returned by ImageTilesBinding.bind is kept; any exception that call
      // throws passes straight out of this method.
      ImageTilesBinding binding_headerSection = ImageTilesBinding.bind(headerSection);

      id = ViewIds.payments_footer_section;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      FooterBinding binding_footerSection = FooterBinding.bind(footerSection);

      id = ViewIds.payments_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.payments_add_button;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = ViewIds.payments_summary_section;
      View summarySection = ViewBindings.findChildViewById(rootView, id);
      if (summarySection == null) {
        break missingId;
      }
      FrameLayoutBinding binding_summarySection = FrameLayoutBinding.bind(summarySection);

      id = ViewIds.payments_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.payments_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.payments_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.payments_container_frame;
      FrameLayout containerFrame = ViewBindings.findChildViewById(rootView, id);
      if (containerFrame == null) {
        break missingId;
      }

      id = ViewIds.payments_item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a LinearLayout, as
      // does the matching cast in the constructor call.
      LinearLayout outerLayout = (LinearLayout) rootView;

      return new ActivityScheduledPaymentsBinding((LinearLayout) rootView, bodyLayout,
          binding_headerSection, binding_footerSection, actionButton, addButton,
          binding_summarySection, titleText, iconImage, subtitleText, containerFrame, itemList,
          outerLayout);
    }
    // Reached only through a break, while id still holds the id whose lookup returned null: if the
    // title view is absent, id is payments_title_text. getResourceName turns that id into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
