/*
 * Static setters that place a OneTimePasswordPresenter and a SnackbarHelper directly into a
 * OneTimePasswordVerificationActivity's fields. Repeated calls overwrite earlier values, and null
 * is stored as given.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view;

import app.auth3.OneTimePasswordPresenter;

import app.ui.snackbar.SnackbarHelper;

public final class OneTimePasswordVerificationActivityInjections {
    public static void injectPresenter(OneTimePasswordVerificationActivity instance, OneTimePasswordPresenter dependency) {
        instance.presenter = dependency;
    }

    public static void injectSnackbarComponent(OneTimePasswordVerificationActivity instance, SnackbarHelper dependency) {
        instance.snackbarComponent = dependency;
    }
}
