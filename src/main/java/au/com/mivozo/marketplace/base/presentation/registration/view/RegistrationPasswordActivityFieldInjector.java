/*
 * Static setters that write a RegistrationPresenter and a SnackbarHelper into fields of a
 * RegistrationPasswordActivity. Each only assigns its argument, so a null is stored as given.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view;

import registration.RegistrationPresenter;
import app.ui.snackbar.SnackbarHelper;

public final class RegistrationPasswordActivityFieldInjector {
    public static void injectViewModel(RegistrationPasswordActivity instance, RegistrationPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectNavigator(RegistrationPasswordActivity instance, SnackbarHelper snackbarHelper) {
        instance.snackbarComponent = snackbarHelper;
    }
}
