/*
 * Static setters that write a presenter and a snackbar helper into fields of a
 * BankingLoginActivity; the two calls are independent and may run in either order.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

import app.ui.snackbar.SnackbarHelper;

import app.auth6.LoginPresenter;

public final class BankingLoginDependencies {
    public static void injectDependency(BankingLoginActivity activity, LoginPresenter presenter) {

        activity.presenter = presenter;
    }

    public static void injectSecondaryDependency(BankingLoginActivity activity, SnackbarHelper
            snackbarComponent) {

        activity.snackbarComponent = snackbarComponent;
    }
}
