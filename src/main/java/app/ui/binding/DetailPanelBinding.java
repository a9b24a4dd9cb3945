/*
 * Holds typed references to the views of one detail-panel layout, so callers reach each child
 * without their own lookups. A caller either inflates the layout with inflate, which hands the new
 * root to bind, or calls bind on a root that is already inflated. bind looks up every required
 * child, wraps the toolbar include in an AppBarToolbarBinding and then builds one instance whose
 * fields never change. The root must be a LinearLayout, and a missing child stops construction
 * with an exception that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.AppBarToolbarBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

public final class DetailPanelBinding implements ViewBinding {

  /**
   * Returned by getRoot. bind passes rootView for both this and contentLayout, so the two fields
   * hold the same object.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button secondaryButton;

  /**
   * Built from the child with ViewIds.toolbarInclude by wrapping it in its own binding, not kept
   * as a plain View.
   */
  @NonNull
  public final AppBarToolbarBinding includedSection;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView detailText;

  private DetailPanelBinding(
      @NonNull LinearLayout rootLayout,
      @NonNull TextView titleText,
      @NonNull ImageView iconImage,
      @NonNull Button primaryButton,
      @NonNull LinearLayout contentLayout,
      @NonNull Button secondaryButton,
      @NonNull AppBarToolbarBinding includedSection,
      @NonNull TextView summaryText,
      @NonNull TextView detailText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.primaryButton = primaryButton;
    this.contentLayout = contentLayout;
    this.secondaryButton = secondaryButton;
    this.includedSection = includedSection;
    this.summaryText = summaryText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout's root gets no layout params from a parent and is never
        // attached.
        return inflate(inflater, null, false);
    }

  @NonNull
  public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that the returned view is the layout root itself and not the parent.
    // The parent is still used to build the root's layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(ResourceIds2.detailPanel, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so in that case the caller must pass a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // id is set before each lookup, so after a break it holds the ID that was just found missing.
    // Leaving the block normally happens only through the return at its end.
    missingId: {
      id = ViewIds.detailTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.detailIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.detailPrimaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // Cast from the root rather than looked up, because findChildViewById searches only below
      // the root. If the root is not a LinearLayout, a ClassCastException is thrown here, and only
      // after the title, icon and primary button have all been found.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ViewIds.detailSecondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.toolbarInclude;
      View includedSection = ViewBindings.findChildViewById(rootView, id);
      if (includedSection == null) {
        break missingId;
      }
      // Reached only after the include was found, so AppBarToolbarBinding.bind never receives a
      // null view.
      AppBarToolbarBinding binding2 = AppBarToolbarBinding.bind(includedSection);

      id = ViewIds.detailSummary;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = ViewIds.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      return new DetailPanelBinding((LinearLayout) rootView, titleText, iconImage, primaryButton,
          contentLayout, secondaryButton, binding2, summaryText, detailText);
    }
    // Turns the numeric ID into its full resource name (package:type/entry) so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
