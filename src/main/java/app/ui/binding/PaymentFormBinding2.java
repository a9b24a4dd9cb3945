/*
 * Binds the payment form layout, whose root is a ScrollView, to typed fields: input fields with
 * their layouts, two buttons, labels, containers and eight included sections, each wrapped in its
 * own binding object. inflate expands the layout and passes the root to bind. bind looks up every
 * required view in a fixed order, turns each section view into a binding through that binding
 * class's bind, and stops at the first absent ID with a NullPointerException naming it. Only a
 * fully resolved set of views reaches the constructor, which just stores the references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.bankingcommon.widget.validation.EndToEndPaymentIdEditText;
import au.com.mivozo.marketplace.common.presentation.widget.validation.AmountEditText;
import au.com.mivozo.marketplace.common.presentation.widget.validation.BankingTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

public final class PaymentFormBinding2 implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AmountEditText amountInput;

  @NonNull
  public final BankingTextInputLayout amountLayout;

  @NonNull
  public final EndToEndPaymentIdEditText paymentIdInput;

  @NonNull
  public final FormFieldTextInputLayout paymentIdLayout;

  @NonNull
  public final ValidatableTextInputEditText referenceInput;

  @NonNull
  public final FormFieldTextInputLayout referenceLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout group;

  @NonNull
  public final LinearLayout fieldsContainer;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView note;

  /**
   * Same object as the private root view; bind obtains it by casting rootView rather than by an ID
   * lookup.
   */
  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView title;

  /**
   * section1 and section6 share a binding type but come from different IDs, card_info and
   * second_card_info; section2 and section7 likewise come from card_summary and
   * second_card_summary.
   */
  @NonNull
  public final CardInfoBinding section1;

  @NonNull
  public final CardSummaryBinding2 section2;

  @NonNull
  public final ImageTilesBinding section3;

  @NonNull
  public final FrameLayoutBinding section4;

  @NonNull
  public final ImageTextGroupBinding section5;

  @NonNull
  public final CardInfoBinding section6;

  @NonNull
  public final CardSummaryBinding2 section7;

  /**
   * Built from the view with the amount_section ID, separate from amountInput and amountLayout,
   * which are looked up directly under the root.
   */
  @NonNull
  public final AmountSectionBinding section8;

  private PaymentFormBinding2(@NonNull ScrollView rootView, @NonNull AmountEditText amountInput,
      @NonNull BankingTextInputLayout amountLayout,
      @NonNull EndToEndPaymentIdEditText paymentIdInput,
      @NonNull FormFieldTextInputLayout paymentIdLayout,
      @NonNull ValidatableTextInputEditText referenceInput,
      @NonNull FormFieldTextInputLayout referenceLayout, @NonNull Button cancelButton,
      @NonNull Button submitButton, @NonNull FrameLayout frame, @NonNull LinearLayout group,
      @NonNull LinearLayout fieldsContainer, @NonNull TextView hint, @NonNull TextView label1,
      @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView label4,
      @NonNull TextView label5, @NonNull TextView note, @NonNull ScrollView scroll,
      @NonNull TextView title, @NonNull CardInfoBinding section1,
      @NonNull CardSummaryBinding2 section2, @NonNull ImageTilesBinding section3,
      @NonNull FrameLayoutBinding section4, @NonNull ImageTextGroupBinding section5,
      @NonNull CardInfoBinding section6, @NonNull CardSummaryBinding2 section7,
      @NonNull AmountSectionBinding section8) {
    // Stores references only; no view state is read or changed, so the binding reflects whatever
    // the views hold when they are later used.
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.amountLayout = amountLayout;
    this.paymentIdInput = paymentIdInput;
    this.paymentIdLayout = paymentIdLayout;
    this.referenceInput = referenceInput;
    this.referenceLayout = referenceLayout;
    this.cancelButton = cancelButton;
    this.submitButton = submitButton;
    this.frame = frame;
    this.group = group;
    this.fieldsContainer = fieldsContainer;
    this.hint = hint;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.note = note;
    this.scroll = scroll;
    this.title = title;
    this.section1 = section1;
    this.section2 = section2;
    this.section3 = section3;
    this.section4 = section4;
    this.section5 = section5;
    this.section6 = section6;
    this.section7 = section7;
    this.section8 = section8;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentFormBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the inflater has no parent layout params to
    // give the root view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attach set to false still supplies layout params for the root;
    // attachment, if asked for, happens in the next step.
    View root = inflater.inflate(ResourceIds2.payment_form, parent, false);
    // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentFormBinding2 bind(@NonNull View rootView) {
    // Each required view that is missing breaks out to the error below.
    int id;
    // id is reassigned before every lookup so that on a break it names the one that failed; e.g.
    // if payment_title and card_info are found but card_summary is not, the message names
    // card_summary and later IDs such as amount_input are never checked.
    missingId: {
      id = ViewIds.payment_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.card_info;
      // Sections are fetched as plain View and then wrapped; any exception the section binding's
      // bind throws leaves this method at once, before the remaining IDs are checked.
      View section1 = ViewBindings.findChildViewById(rootView, id);
      if (section1 == null) {
        break missingId;
      }
      CardInfoBinding binding_section1 = CardInfoBinding.bind(section1);

      id = ViewIds.card_summary;
      View section2 = ViewBindings.findChildViewById(rootView, id);
      if (section2 == null) {
        break missingId;
      }
      CardSummaryBinding2 binding_section2 = CardSummaryBinding2.bind(section2);

      id = ViewIds.card_label;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = ViewIds.image_tiles;
      View section3 = ViewBindings.findChildViewById(rootView, id);
      if (section3 == null) {
        break missingId;
      }
      ImageTilesBinding binding_section3 = ImageTilesBinding.bind(section3);

      id = ViewIds.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = ViewIds.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = ViewIds.fields_container;
      LinearLayout fieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fieldsContainer == null) {
        break missingId;
      }

      id = ViewIds.frame_section;
      View section4 = ViewBindings.findChildViewById(rootView, id);
      if (section4 == null) {
        break missingId;
      }
      FrameLayoutBinding binding_section4 = FrameLayoutBinding.bind(section4);

      id = ViewIds.image_text_group;
      View section5 = ViewBindings.findChildViewById(rootView, id);
      if (section5 == null) {
        break missingId;
      }
      ImageTextGroupBinding binding_section5 = ImageTextGroupBinding.bind(section5);

      id = ViewIds.second_card_info;
      View section6 = ViewBindings.findChildViewById(rootView, id);
      if (section6 == null) {
        break missingId;
      }
      CardInfoBinding binding_section6 = CardInfoBinding.bind(section6);

      id = ViewIds.second_card_summary;
      View section7 = ViewBindings.findChildViewById(rootView, id);
      if (section7 == null) {
        break missingId;
      }
      CardSummaryBinding2 binding_section7 = CardSummaryBinding2.bind(section7);

      id = ViewIds.second_card_label;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = ViewIds.amount_section;
      View section8 = ViewBindings.findChildViewById(rootView, id);
      if (section8 == null) {
        break missingId;
      }
      AmountSectionBinding binding_section8 = AmountSectionBinding.bind(section8);

      id = ViewIds.amount_input;
      // The declared type fixes the cast done by the generic lookup, so a view with this ID but of
      // another class throws ClassCastException instead of being reported as missing.
      AmountEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = ViewIds.amount_layout;
      BankingTextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = ViewIds.form_label;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = ViewIds.reference_input;
      ValidatableTextInputEditText referenceInput = ViewBindings.findChildViewById(rootView, id);
      if (referenceInput == null) {
        break missingId;
      }

      id = ViewIds.reference_layout;
      FormFieldTextInputLayout referenceLayout = ViewBindings.findChildViewById(rootView, id);
      if (referenceLayout == null) {
        break missingId;
      }

      id = ViewIds.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.form_group;
      LinearLayout group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, reached only after every
      // earlier lookup has succeeded.
      ScrollView scroll = (ScrollView) rootView;

      id = ViewIds.info_label;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = ViewIds.info_note;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = ViewIds.payment_id_input;
      EndToEndPaymentIdEditText paymentIdInput = ViewBindings.findChildViewById(rootView, id);
      if (paymentIdInput == null) {
        break missingId;
      }

      id = ViewIds.payment_id_layout;
      FormFieldTextInputLayout paymentIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentIdLayout == null) {
        break missingId;
      }

      // submit_button is checked before cancel_button, so if both are absent the message names
      // submit_button.
      id = ViewIds.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order above; many share
      // a type (TextView, Button, LinearLayout, the repeated section bindings), so an exchanged
      // pair would still compile.
      return new PaymentFormBinding2((ScrollView) rootView, amountInput, amountLayout, paymentIdInput, paymentIdLayout, referenceInput, referenceLayout, cancelButton, submitButton, frame, group, fieldsContainer, hint, label1, label2, label3, label4, label5, note, scroll, title, binding_section1, binding_section2, binding_section3, binding_section4, binding_section5, binding_section6, binding_section7, binding_section8);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
