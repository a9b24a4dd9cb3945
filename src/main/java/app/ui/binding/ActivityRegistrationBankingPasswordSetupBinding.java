/*
 * Binds the password-setup layout to typed fields after checking that every required view exists.
 * bind searches under the root for twelve views in a fixed order and stops at the first one that
 * is absent. It turns that id's resource name into a NullPointerException. When all are present,
 * it casts the root to a CoordinatorLayout, wraps the toolbar and bottom section views in their
 * own nested bindings and passes everything to the private constructor, which only stores them.
 * inflate creates the tree and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.AppBarToolbarBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

/** ViewBinding for activity_registration_banking_password_setup.xml. */
public final class ActivityRegistrationBankingPasswordSetupBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object as rootView, exposed under the layout root's name.
   */
  @NonNull
  public final CoordinatorLayout activityRegistrationBankingPasswordSetup;

  /**
   * A nested binding created from the toolbar view once every lookup has passed.
   */
  @NonNull
  public final AppBarToolbarBinding toolbarSection;

  @NonNull
  public final ScrollView registrationBankingPasswordSetupScroll;

  /**
   * secondInputLayout and secondInput hold the views with the password ids, not the confirm ids.
   */
  @NonNull
  public final FormFieldTextInputLayout secondInputLayout;

  @NonNull
  public final ValidatableTextInputEditText secondInput;

  /**
   * The three dividers are typed as plain View, so only View methods are available on them without
   * a cast.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final View dividerBottom;

  /**
   * firstInputLayout and firstInput hold the views with the confirm-password ids.
   */
  @NonNull
  public final FormFieldTextInputLayout firstInputLayout;

  @NonNull
  public final ValidatableTextInputEditText firstInput;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final Button submitButton;

  /**
   * A nested binding made from the bottom section view, not a view itself.
   */
  @NonNull
  public final RegistrationBankingPasswordBottomBinding bottomSection;

  /**
   * Arguments are matched by position. Several parameters share a type: two layouts, two inputs
   * and three dividers. Swapping any pair at the call in bind still compiles but binds the wrong
   * views.
   */
  private ActivityRegistrationBankingPasswordSetupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarToolbarBinding toolbarSection,
      @NonNull ScrollView registrationBankingPasswordSetupScroll,
      @NonNull FormFieldTextInputLayout secondInputLayout,
      @NonNull ValidatableTextInputEditText secondInput,
      @NonNull View dividerTop,
      @NonNull View dividerMiddle,
      @NonNull View dividerBottom,
      @NonNull FormFieldTextInputLayout firstInputLayout,
      @NonNull ValidatableTextInputEditText firstInput,
      @NonNull LinearLayout buttonContainer,
      @NonNull Button submitButton,
      @NonNull RegistrationBankingPasswordBottomBinding bottomSection) {
    this.rootView = rootView;
    this.activityRegistrationBankingPasswordSetup = rootView;
    this.toolbarSection = toolbarSection;
    this.registrationBankingPasswordSetupScroll = registrationBankingPasswordSetupScroll;
    this.secondInputLayout = secondInputLayout;
    this.secondInput = secondInput;
    this.dividerTop = dividerTop;
    this.dividerMiddle = dividerMiddle;
    this.dividerBottom = dividerBottom;
    this.firstInputLayout = firstInputLayout;
    this.firstInput = firstInput;
    this.buttonContainer = buttonContainer;
    this.submitButton = submitButton;
    this.bottomSection = bottomSection;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistrationBankingPasswordSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationBankingPasswordSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root, which bind casts, and not
    // the parent.
    View root = inflater.inflate(ResourceIds2.activity_registration_banking_password_setup, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrationBankingPasswordSetupBinding bind(@NonNull View rootView) {
    // Set before each search, so after a break it holds the id of the view that was not found.
    int id;
    // A break jumps past the return to the error after this labeled block. Only a run in which
    // every view is found reaches the return.
    missingId: {
      id = ViewIds.registration_banking_password_toolbar;
      View toolbarSectionView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSectionView == null) {
        break missingId;
      }
      id = ViewIds.registration_banking_password_setup_scroll;
      ScrollView registrationBankingPasswordSetupScroll = ViewBindings.findChildViewById(rootView, id);
      if (registrationBankingPasswordSetupScroll == null) {
        break missingId;
      }
      id = ViewIds.registration_banking_password_layout;
      FormFieldTextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }
      id = ViewIds.registration_banking_password;
      ValidatableTextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }
      id = ViewIds.registration_banking_password_divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }
      id = ViewIds.registration_banking_password_divider_middle;
      View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (dividerMiddle == null) {
        break missingId;
      }
      id = ViewIds.registration_banking_password_divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }
      id = ViewIds.registration_banking_password_confirm_layout;
      FormFieldTextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }
      id = ViewIds.registration_banking_password_confirm;
      ValidatableTextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }
      id = ViewIds.registration_banking_password_button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }
      id = ViewIds.registration_banking_password_submit;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      // The last required view. Both nested bindings are built only after this check, at the
      // return below.
      id = ViewIds.registration_banking_password_bottom_section;
      View bottomSectionView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSectionView == null) {
        break missingId;
      }
      // The arguments follow the constructor's parameter order. The cast throws ClassCastException
      // if the root is not a CoordinatorLayout.
      return new ActivityRegistrationBankingPasswordSetupBinding((CoordinatorLayout) rootView,
          AppBarToolbarBinding.bind(toolbarSectionView), registrationBankingPasswordSetupScroll, secondInputLayout, secondInput, dividerTop, dividerMiddle, dividerBottom, firstInputLayout, firstInput, buttonContainer, submitButton, RegistrationBankingPasswordBottomBinding.bind(bottomSectionView));
    }
    // getResourceName gives the id's package:type/entry name, so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
