/*
 * Static setter that stores a SnackbarHelper into a SelectTransactionsActivity's snackbarComponent
 * field, overwriting any earlier value.
 */
package au.com.mivozo.marketplace.base.presentation.banking.dordeto.view;

import app.ui.snackbar.SnackbarHelper;

public final class SelectTransactionsActivityInjector {
   public static void injectSnackbarHelper(SelectTransactionsActivity selectTransactionsActivity,
          SnackbarHelper snackbarHelper) {
      selectTransactionsActivity.snackbarComponent = snackbarHelper;
   }
}
