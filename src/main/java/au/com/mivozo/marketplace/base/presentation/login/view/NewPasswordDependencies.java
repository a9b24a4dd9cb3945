/*
 * Static setters that write a presenter and a snackbar helper into a NewPasswordActivity's fields;
 * each call is independent and stores its argument without checks.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

import app.ui.snackbar.SnackbarHelper;

import app.auth6.NewPasswordPresenter;

public final class NewPasswordDependencies {
    public static void injectDependency(NewPasswordActivity activity, NewPasswordPresenter presenter) {

        activity.presenter = presenter;
    }

    public static void injectSecondaryDependency(NewPasswordActivity activity, SnackbarHelper snackbarComponent) {

        activity.snackbarComponent = snackbarComponent;
    }
}
