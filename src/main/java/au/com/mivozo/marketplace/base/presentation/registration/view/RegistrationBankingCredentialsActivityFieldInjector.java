/*
 * Static setters that write an EmailConfirmationPresenter and a SnackbarHelper into fields of a
 * RegistrationBankingCredentialsActivity. Each only assigns its argument, so a null is stored as
 * given, and the helper lands in snackbarComponent.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view;

import registration.EmailConfirmationPresenter;
import app.ui.snackbar.SnackbarHelper;

public final class RegistrationBankingCredentialsActivityFieldInjector {
    public static void injectViewModel(RegistrationBankingCredentialsActivity instance, EmailConfirmationPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectNavigator(RegistrationBankingCredentialsActivity instance, SnackbarHelper snackbarHelper) {
        instance.snackbarComponent = snackbarHelper;
    }
}
