/*
 * Binds a FrameLayout-rooted form screen to its views: scroll area and content, header, title and
 * description texts, a CircleBanner, a submit button, and four ValidatableTextInputEditText
 * fields, each paired with a FormFieldTextInputLayout. It also binds three included sub-layouts
 * and a card item through their own binding classes. inflate creates the tree from its layout
 * resource and passes it to bind, which resolves each child by id in a fixed order and stops at
 * the first one that is absent. Nested bindings are built by passing the found view to their own
 * bind methods, so this class checks only that each included root exists. The root doubles as the
 * container field.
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

import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

public final class FormScreenBinding4 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a binding built from the view found under formScreenCardItem, not the view itself.
   */
  @NonNull
  public final CardItemBinding2 cardItem;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final LinearLayout formContent;

  @NonNull
  public final ScrollView scrollView;

  /**
   * imageTiles, footer and frame hold bindings of included layouts rather than views. Reach their
   * inner views through each binding.
   */
  @NonNull
  public final ImageTilesBinding imageTiles;

  @NonNull
  public final FooterBinding footer;

  @NonNull
  public final FrameLayoutBinding frame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final CircleBanner circleBanner;

  /**
   * Each input field is stored beside its layout wrapper. The first through fourth pairs are bound
   * from separate ids.
   */
  @NonNull
  public final ValidatableTextInputEditText firstInput;

  @NonNull
  public final FormFieldTextInputLayout firstInputLayout;

  @NonNull
  public final ValidatableTextInputEditText secondInput;

  @NonNull
  public final FormFieldTextInputLayout secondInputLayout;

  @NonNull
  public final ValidatableTextInputEditText thirdInput;

  @NonNull
  public final FormFieldTextInputLayout thirdInputLayout;

  @NonNull
  public final ValidatableTextInputEditText fourthInput;

  @NonNull
  public final FormFieldTextInputLayout fourthInputLayout;

  private FormScreenBinding4(@NonNull FrameLayout rootView, @NonNull CardItemBinding2 cardItem,
      @NonNull FrameLayout container, @NonNull TextView headerText, @NonNull Button submitButton,
      @NonNull LinearLayout formContent, @NonNull ScrollView scrollView,
      @NonNull ImageTilesBinding imageTiles, @NonNull FooterBinding footer,
      @NonNull FrameLayoutBinding frame, @NonNull TextView titleText,
      @NonNull TextView descriptionText, @NonNull CircleBanner circleBanner,
      @NonNull ValidatableTextInputEditText firstInput,
      @NonNull FormFieldTextInputLayout firstInputLayout,
      @NonNull ValidatableTextInputEditText secondInput,
      @NonNull FormFieldTextInputLayout secondInputLayout,
      @NonNull ValidatableTextInputEditText thirdInput,
      @NonNull FormFieldTextInputLayout thirdInputLayout,
      @NonNull ValidatableTextInputEditText fourthInput,
      @NonNull FormFieldTextInputLayout fourthInputLayout) {
    this.rootView = rootView;
    this.cardItem = cardItem;
    this.container = container;
    this.headerText = headerText;
    this.submitButton = submitButton;
    this.formContent = formContent;
    this.scrollView = scrollView;
    this.imageTiles = imageTiles;
    this.footer = footer;
    this.frame = frame;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.circleBanner = circleBanner;
    this.firstInput = firstInput;
    this.firstInputLayout = firstInputLayout;
    this.secondInput = secondInput;
    this.secondInputLayout = secondInputLayout;
    this.thirdInput = thirdInput;
    this.thirdInputLayout = thirdInputLayout;
    this.fourthInput = fourthInput;
    this.fourthInputLayout = fourthInputLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScreenBinding4 inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent and no attachment, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScreenBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps attachment under this method's control and makes inflate return the form's own
    // root. A given parent still supplies layout params.
    View root = inflater.inflate(ResourceIds2.form_screen4, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding4 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Views are resolved in declaration order, so a form missing several views reports only the
    // earliest one. For example, if both the header and the submit button are absent, the message
    // names the resource of formScreenHeader.
    missingId: {
      id = ViewIds.formScreenCardItem;
      // The card item is looked up as a plain View because only CardItemBinding2.bind needs its
      // concrete type.
      View cardItemView = ViewBindings.findChildViewById(rootView, id);
      if (cardItemView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it raises surfaces
      // ahead of the checks on later views of this screen.
      CardItemBinding2 cardItem = CardItemBinding2.bind(cardItemView);

      // The root cast comes after the card item step. A non-FrameLayout root with a present card
      // item fails here with ClassCastException.
      FrameLayout container = (FrameLayout) rootView;

      id = ViewIds.formScreenHeader;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds.formScreenSubmit;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.formScreenContent;
      LinearLayout formContent = ViewBindings.findChildViewById(rootView, id);
      if (formContent == null) {
        break missingId;
      }

      id = ViewIds.formScreenScroll;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.formScreenImageTiles;
      // This follows the card item pattern: presence is checked here, and the included view is
      // then handed to ImageTilesBinding.bind.
      View imageTilesView = ViewBindings.findChildViewById(rootView, id);
      if (imageTilesView == null) {
        break missingId;
      }
      ImageTilesBinding imageTiles = ImageTilesBinding.bind(imageTilesView);

      id = ViewIds.formScreenFooter;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      FooterBinding footer = FooterBinding.bind(footerView);

      id = ViewIds.formScreenFrame;
      View frameView = ViewBindings.findChildViewById(rootView, id);
      if (frameView == null) {
        break missingId;
      }
      FrameLayoutBinding frame = FrameLayoutBinding.bind(frameView);

      id = ViewIds.formScreenTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.formScreenDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.formScreenBanner;
      CircleBanner circleBanner = ViewBindings.findChildViewById(rootView, id);
      if (circleBanner == null) {
        break missingId;
      }

      // The edit text and its layout are checked under separate ids, so either one missing stops
      // binding even if the other is present.
      id = ViewIds.formScreenFirstInput;
      ValidatableTextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ViewIds.formScreenFirstInputLayout;
      FormFieldTextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = ViewIds.formScreenSecondInput;
      ValidatableTextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = ViewIds.formScreenSecondInputLayout;
      FormFieldTextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = ViewIds.formScreenThirdInput;
      ValidatableTextInputEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = ViewIds.formScreenThirdInputLayout;
      FormFieldTextInputLayout thirdInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdInputLayout == null) {
        break missingId;
      }

      id = ViewIds.formScreenFourthInput;
      ValidatableTextInputEditText fourthInput = ViewBindings.findChildViewById(rootView, id);
      if (fourthInput == null) {
        break missingId;
      }

      id = ViewIds.formScreenFourthInputLayout;
      FormFieldTextInputLayout fourthInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthInputLayout == null) {
        break missingId;
      }

      // Argument order must match the constructor parameters exactly. Several arguments share a
      // type, such as the TextViews and the four input pairs, so a swap would compile yet bind the
      // wrong widget.
      return new FormScreenBinding4((FrameLayout) rootView, cardItem, container, headerText,
          submitButton, formContent, scrollView, imageTiles, footer, frame, titleText,
          descriptionText, circleBanner, firstInput, firstInputLayout, secondInput,
          secondInputLayout, thirdInput, thirdInputLayout, fourthInput, fourthInputLayout);
    }
    // id still holds the id that failed, and getResourceName turns it into a readable entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
