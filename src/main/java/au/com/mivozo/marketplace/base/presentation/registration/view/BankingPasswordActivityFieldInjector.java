/*
 * Static setters that write a PasswordPresenter and a SnackbarHelper into fields of a
 * RegistrationBankingPasswordActivity. The helper goes into the field spelled snackBarComponent,
 * and arguments are stored unchecked.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view;

import registration.PasswordPresenter;
import app.ui.snackbar.SnackbarHelper;

public final class BankingPasswordActivityFieldInjector {
    public static void injectViewModel(RegistrationBankingPasswordActivity instance, PasswordPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectNavigator(RegistrationBankingPasswordActivity instance, SnackbarHelper snackbarHelper) {
        instance.snackBarComponent = snackbarHelper;
    }
}
