/*
 * Static setters that store the presenter and the snackbar helper directly on an
 * EmailVerificationActivity. Each assignment replaces any earlier value and passes null through
 * unchanged.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view;

import app.auth3.EmailVerificationPresenter;

import app.ui.snackbar.SnackbarHelper;

public final class EmailVerificationActivityInjections {
    public static void injectPresenter(EmailVerificationActivity instance, EmailVerificationPresenter dependency) {
        instance.presenter = dependency;
    }

    public static void injectSnackbarComponent(EmailVerificationActivity instance, SnackbarHelper dependency) {
        instance.snackbarComponent = dependency;
    }
}
