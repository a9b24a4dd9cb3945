/*
 * Gives typed access to the views of the account form layout: a ScrollView root holding name,
 * number and BSB fields with their input layouts, a save button, a switch and a banner. inflate
 * builds the view tree from the layout resource and hands it to bind. bind finds each child by id
 * and passes them all to the private constructor, so each public field is final and comes either
 * from a non-null lookup or from the root itself. Whether a caller inflates fresh or binds an
 * existing root, a missing child ends in an exception rather than a partly filled object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

import au.com.mivozo.marketplace.bankingcommon.widget.validation.AccountNameEditText;
import au.com.mivozo.marketplace.bankingcommon.widget.validation.AccountNumberEditText;
import au.com.mivozo.marketplace.bankingcommon.widget.validation.BSBEditText;
import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;
import au.com.mivozo.marketplace.common.presentation.widget.validation.BankingTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;

public final class AccountFormBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; contentScroll below refers to this same object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AccountNameEditText accountName;

  @NonNull
  public final FormFieldTextInputLayout accountNameLayout;

  @NonNull
  public final AccountNumberEditText accountNumber;

  @NonNull
  public final FormFieldTextInputLayout accountNumberLayout;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final BSBEditText bsb;

  @NonNull
  public final BankingTextInputLayout bsbLayout;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final CircleBanner banner;

  private AccountFormBinding(@NonNull ScrollView rootView, @NonNull AccountNameEditText accountName,
      @NonNull FormFieldTextInputLayout accountNameLayout,
      @NonNull AccountNumberEditText accountNumber,
      @NonNull FormFieldTextInputLayout accountNumberLayout, @NonNull Button saveButton,
      @NonNull ScrollView contentScroll, @NonNull BSBEditText bsb,
      @NonNull BankingTextInputLayout bsbLayout, @NonNull SwitchCompat switchCompat,
      @NonNull CircleBanner banner) {
    this.rootView = rootView;
    this.accountName = accountName;
    this.accountNameLayout = accountNameLayout;
    this.accountNumber = accountNumber;
    this.accountNumberLayout = accountNumberLayout;
    this.saveButton = saveButton;
    this.contentScroll = contentScroll;
    this.bsb = bsb;
    this.bsbLayout = bsbLayout;
    this.switchCompat = switchCompat;
    this.banner = banner;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params from the parent
    // without adding the view; the add, if wanted, is done by hand on the next lines.
    View root = inflater.inflate(ResourceIds2.accountFormLayout, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountFormBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so control reaches
    // the throw below with id still set to the lookup that failed.
    missingId: {
      id = ViewIds.accountName;
      AccountNameEditText accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = ViewIds.accountNameLayout;
      FormFieldTextInputLayout accountNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountNameLayout == null) {
        break missingId;
      }

      id = ViewIds.accountNumber;
      AccountNumberEditText accountNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountNumber == null) {
        break missingId;
      }

      id = ViewIds.accountNumberLayout;
      FormFieldTextInputLayout accountNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberLayout == null) {
        break missingId;
      }

      id = ViewIds.accountFormSaveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The root itself serves as contentScroll, so no lookup is done and id is left unchanged; a
      // root that is not a ScrollView fails here with ClassCastException instead of the
      // missing-view message.
      ScrollView contentScroll = (ScrollView) rootView;

      id = ViewIds.bsb;
      BSBEditText bsb = ViewBindings.findChildViewById(rootView, id);
      if (bsb == null) {
        break missingId;
      }

      id = ViewIds.bsbLayout;
      BankingTextInputLayout bsbLayout = ViewBindings.findChildViewById(rootView, id);
      if (bsbLayout == null) {
        break missingId;
      }

      id = ViewIds.accountFormSwitch;
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = ViewIds.accountFormBanner;
      CircleBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      return new AccountFormBinding((ScrollView) rootView, accountName, accountNameLayout,
          accountNumber, accountNumberLayout, saveButton, contentScroll, bsb, bsbLayout,
          switchCompat, banner);
    }
    // For example, if the BSB field is absent, id still equals ViewIds.bsb and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
