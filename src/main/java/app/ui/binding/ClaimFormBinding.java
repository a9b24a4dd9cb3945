/*
 * Binds the claim form layout, whose root is a NestedScrollView, to a holder of typed references
 * to its texts, e-mail field and its layout, checkbox, buttons, list, dividers and containers.
 * Either inflate overload builds the tree from widget_claim_form and passes it to bind; the
 * one-argument form uses no parent and never attaches. bind resolves the children by ID in a fixed
 * order and stops with a NullPointerException at the first one missing, so the layout must hold
 * all of them. The root view also serves as the scrollView field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

public final class ClaimFormBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final RelativeLayout agreeContainer;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final FormFieldTextInputLayout emailInputLayout;

  @NonNull
  public final ValidatableTextInputEditText emailInput;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout fieldsContainer;

  @NonNull
  public final TextView fieldLabel;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final Button primaryButton;

  /**
   * Same object as the root that getRoot returns; bind passes the cast root for both.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final CardView summaryCard;

  /**
   * Looked up through ViewIds.topDivider, so the field name and the ID differ.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  /**
   * Holds the view found with ViewIds.widgetText; it is passed last to the constructor.
   */
  @NonNull
  public final TextView descriptionText;

  /**
   * Only bind calls this, and every argument is stored as given. Several parameters share the
   * types TextView, View or Button, so two swapped arguments would still compile but would point
   * those fields at the wrong views.
   */
  private ClaimFormBinding(@NonNull NestedScrollView rootView, @NonNull CheckBox agreeCheckBox,
      @NonNull RelativeLayout agreeContainer, @NonNull View bottomDivider,
      @NonNull TextView counterText, @NonNull FormFieldTextInputLayout emailInputLayout,
      @NonNull ValidatableTextInputEditText emailInput, @NonNull TextView errorText,
      @NonNull LinearLayout fieldsContainer, @NonNull TextView fieldLabel,
      @NonNull View footerDivider, @NonNull TextView helpText, @NonNull TextView hintText,
      @NonNull RecyclerView itemsList, @NonNull Button primaryButton,
      @NonNull NestedScrollView scrollView, @NonNull Button secondaryButton,
      @NonNull TextView subtitleText, @NonNull CardView summaryCard, @NonNull View divider,
      @NonNull TextView titleText, @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.agreeCheckBox = agreeCheckBox;
    this.agreeContainer = agreeContainer;
    this.bottomDivider = bottomDivider;
    this.counterText = counterText;
    this.emailInputLayout = emailInputLayout;
    this.emailInput = emailInput;
    this.errorText = errorText;
    this.fieldsContainer = fieldsContainer;
    this.fieldLabel = fieldLabel;
    this.footerDivider = footerDivider;
    this.helpText = helpText;
    this.hintText = hintText;
    this.itemsList = itemsList;
    this.primaryButton = primaryButton;
    this.scrollView = scrollView;
    this.secondaryButton = secondaryButton;
    this.subtitleText = subtitleText;
    this.summaryCard = summaryCard;
    this.divider = divider;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ClaimFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClaimFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterward only if asked. attachToParent true
    // with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(ResourceIds2.widget_claim_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClaimFormBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is overwritten before each lookup, so after a break it holds the ID of the view not
    // found; the views already found are dropped and nothing is built.
    missingId: {
      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This view ends up in the descriptionText field.
      id = ViewIds.widgetText;
      TextView widgetText = ViewBindings.findChildViewById(rootView, id);
      if (widgetText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Kept in the divider field.
      id = ViewIds.topDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.fieldsContainer;
      LinearLayout fieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fieldsContainer == null) {
        break missingId;
      }

      id = ViewIds.fieldLabel;
      TextView fieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (fieldLabel == null) {
        break missingId;
      }

      id = ViewIds.agreeCheckBox;
      CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = ViewIds.agreeContainer;
      RelativeLayout agreeContainer = ViewBindings.findChildViewById(rootView, id);
      if (agreeContainer == null) {
        break missingId;
      }

      id = ViewIds.counterText;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = ViewIds.summaryCard;
      CardView summaryCard = ViewBindings.findChildViewById(rootView, id);
      if (summaryCard == null) {
        break missingId;
      }

      id = ViewIds.emailInputLayout;
      FormFieldTextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = ViewIds.emailInput;
      ValidatableTextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ViewIds.helpText;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = ViewIds.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = ViewIds.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.footerDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      // The root is cast before the itemsList lookup. A root that is not a NestedScrollView throws
      // ClassCastException once footerDivider is found and before itemsList is checked, so a
      // layout with the wrong root and no list reports the cast, not the missing list.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = ViewIds.itemsList;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      // scrollView is passed twice, first as rootView and again as the scrollView field, so both
      // refer to one view.
      return new ClaimFormBinding(scrollView, agreeCheckBox, agreeContainer,
          bottomDivider, counterText, emailInputLayout, emailInput, errorText, fieldsContainer,
          fieldLabel, footerDivider, helpText, hintText, itemsList, primaryButton, scrollView,
          secondaryButton, subtitleText, summaryCard, divider, titleText, widgetText);
    }
    // Reached only by a break. getResourceName builds a package:type/entry name for the message
    // and throws Resources.NotFoundException if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
