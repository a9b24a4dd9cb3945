/*
 * One static setter writes the given SnackbarHelper straight into the activity's snackbarComponent
 * field, storing the reference as passed, null included.
 */
package au.com.mivozo.marketplace.base.presentation.banking.manage.view.gamblinglock;

import app.ui.snackbar.SnackbarHelper;

// Assigns injected members to the activity's fields.
public final class GamblingLockMembersInjector {
  public static void injectSearchTransactions(ManageCardGamblingLockActivity instance,
      SnackbarHelper SearchTransactions) {
    instance.snackbarComponent = SearchTransactions;
  }
}
