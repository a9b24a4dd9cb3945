/*
 * Static setter that assigns a SnackbarHelper to the confirm-and-submit activity's
 * snackbarComponent field; the activity reference must be non-null.
 */
package au.com.mivozo.marketplace.base.presentation.banking.dordeto.view;

import app.ui.snackbar.SnackbarHelper;

public final class SelectTransactionsConfirmAndSubmitActivityInjector {
   public static void injectSnackbarHelper(SelectTransactionsConfirmAndSubmitActivity selectTransactionsConfirmAndSubmitActivity,
          SnackbarHelper snackbarHelper) {
      selectTransactionsConfirmAndSubmitActivity.snackbarComponent = snackbarHelper;
   }
}
