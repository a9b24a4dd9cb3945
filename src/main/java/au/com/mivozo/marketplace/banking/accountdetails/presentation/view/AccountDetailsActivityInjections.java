/*
 * Writes the presenter and clipboard manager straight into fields of an AccountDetailsActivity, so
 * those fields must stay visible to this package and non-final.
 */
package au.com.mivozo.marketplace.banking.accountdetails.presentation.view;

import android.content.ClipboardManager;

import accountdetails.AccountDetailsPresenter;

public final class AccountDetailsActivityInjections {
  public static void injectDependency(AccountDetailsActivity target, AccountDetailsPresenter presenter) {
    target.presenter = presenter;
  }

  public static void injectClipboardManager(AccountDetailsActivity target,
      ClipboardManager clipboardManager) {
    target.clipboardManager = clipboardManager;
  }
}
