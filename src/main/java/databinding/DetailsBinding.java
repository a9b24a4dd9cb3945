/*
 * Binds one expandable third-party transaction row: the summary part, the details part and the
 * expand and collapse controls. The only inflate overload leads into bind. bind looks up the
 * seventeen child ids in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first missing id. Most field names do not follow the layout ids;
 * the mapping is set in bind, so check it there before changing a field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.aami.marketplace.R;

/**
 * Binding for transaction_third_party_row: a third-party (Osko) transaction in the history list that
 * expands to show its payment details.
 */
public final class DetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view with id thirdPartySummaryLayout.
   */
  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final ImageView transactionThirdPartyImage;

  /**
   * Holds the view with id thirdPartyTitleText.
   */
  @NonNull
  public final TextView valueText;

  /**
   * Holds the view with id thirdPartyDescriptionText.
   */
  @NonNull
  public final TextView labelFour;

  /**
   * Holds the view with id thirdPartyAccountText.
   */
  @NonNull
  public final TextView labelFive;

  /**
   * Holds the view with id thirdPartyReferenceText.
   */
  @NonNull
  public final TextView labelTwo;

  /**
   * Holds the view with id thirdPartyAmountText.
   */
  @NonNull
  public final TextView nameText;

  /**
   * Typed as View, not TextView; it holds the thirdPartyDetailsLayout container.
   */
  @NonNull
  public final View codeText;

  @NonNull
  public final TextView accountNameText;

  /**
   * Holds the view with id thirdPartyEndToEndText.
   */
  @NonNull
  public final TextView typeText;

  /**
   * Holds the view with id thirdPartyPayIdText.
   */
  @NonNull
  public final TextView labelOne;

  /**
   * Holds the view with id thirdPartySchemeText.
   */
  @NonNull
  public final TextView schemeText;

  /**
   * Holds the view with id thirdPartyMemberText.
   */
  @NonNull
  public final TextView labelThree;

  /**
   * Holds the view with id thirdPartyReceiptIcon.
   */
  @NonNull
  public final ImageView iconImage;

  /**
   * Holds the view with id thirdPartyCollapseText.
   */
  @NonNull
  public final TextView textSix;

  /**
   * Typed as View; it holds the view with id thirdPartyExpandText.
   */
  @NonNull
  public final View collapsedView;

  /**
   * Holds the view with id thirdPartySeparator.
   */
  @NonNull
  public final View itemThirdPartySeparator;

  /**
   * Only bind calls this, with every view already found. Many parameters share a type, so a
   * swapped argument still compiles but binds the wrong view; keep the order matched to bind.
   */
  private DetailsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout summaryLayout, @NonNull ImageView transactionThirdPartyImage, @NonNull TextView valueText, @NonNull TextView labelFour, @NonNull TextView labelFive, @NonNull TextView labelTwo, @NonNull TextView nameText, @NonNull View codeText, @NonNull TextView accountNameText, @NonNull TextView typeText, @NonNull TextView labelOne, @NonNull TextView schemeText, @NonNull TextView labelThree, @NonNull ImageView iconImage, @NonNull TextView textSix, @NonNull View collapsedView, @NonNull View itemThirdPartySeparator) {
    this.rootView = rootView;
    this.summaryLayout = summaryLayout;
    this.transactionThirdPartyImage = transactionThirdPartyImage;
    this.valueText = valueText;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelTwo = labelTwo;
    this.nameText = nameText;
    this.codeText = codeText;
    this.accountNameText = accountNameText;
    this.typeText = typeText;
    this.labelOne = labelOne;
    this.schemeText = schemeText;
    this.labelThree = labelThree;
    this.iconImage = iconImage;
    this.textSix = textSix;
    this.collapsedView = collapsedView;
    this.itemThirdPartySeparator = itemThirdPartySeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. When attachToParent is true,
    // addView is called on parent, which then must be non-null.
    View root = inflater.inflate(R.layout.transaction_third_party_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each step sets id, looks up the view and breaks out on null. Only a full pass reaches the
    // constructor call.
    missingId: {
      id = R.id.thirdPartySummaryLayout;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }
      id = R.id.transactionThirdPartyImage;
      ImageView transactionThirdPartyImage = ViewBindings.findChildViewById(rootView, id);
      if (transactionThirdPartyImage == null) {
        break missingId;
      }
      id = R.id.thirdPartyTitleText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }
      id = R.id.thirdPartyDescriptionText;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }
      id = R.id.thirdPartyAccountText;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }
      id = R.id.thirdPartyReferenceText;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }
      id = R.id.thirdPartyAmountText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.thirdPartyDetailsLayout;
      View codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }
      id = R.id.thirdPartyAccountNameText;
      TextView accountNameText = ViewBindings.findChildViewById(rootView, id);
      if (accountNameText == null) {
        break missingId;
      }
      id = R.id.thirdPartyEndToEndText;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }
      id = R.id.thirdPartyPayIdText;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }
      id = R.id.thirdPartySchemeText;
      TextView schemeText = ViewBindings.findChildViewById(rootView, id);
      if (schemeText == null) {
        break missingId;
      }
      id = R.id.thirdPartyMemberText;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }
      id = R.id.thirdPartyReceiptIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.thirdPartyCollapseText;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }
      id = R.id.thirdPartyExpandText;
      View collapsedView = ViewBindings.findChildViewById(rootView, id);
      if (collapsedView == null) {
        break missingId;
      }
      id = R.id.thirdPartySeparator;
      View itemThirdPartySeparator = ViewBindings.findChildViewById(rootView, id);
      if (itemThirdPartySeparator == null) {
        break missingId;
      }
      // Reached only when all seventeen lookups succeeded. The root is cast to LinearLayout, so
      // another root type throws a ClassCastException here.
      return new DetailsBinding((LinearLayout) rootView, summaryLayout, transactionThirdPartyImage, valueText, labelFour, labelFive, labelTwo, nameText, codeText, accountNameText, typeText, labelOne, schemeText, labelThree, iconImage, textSix, collapsedView, itemThirdPartySeparator);
    }
    // Resolves the failed id to its resource name for the message. For example, a row layout
    // without the separator reaches here with id equal to R.id.thirdPartySeparator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
