/*
 * Static setters that write a LoginPresenter and a SnackbarHelper into package-visible fields of a
 * RegistrationBankingInsuranceStepUpActivity. Each method only assigns its argument, so a null is
 * stored as given.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view;

import registration.LoginPresenter;
import app.ui.snackbar.SnackbarHelper;

public final class BankingInsuranceStepUpActivityFieldInjector {
    public static void injectViewModel(RegistrationBankingInsuranceStepUpActivity instance, LoginPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectNavigator(RegistrationBankingInsuranceStepUpActivity instance, SnackbarHelper snackbarHelper) {
        instance.snackbarComponent = snackbarHelper;
    }
}
