/*
 * Static setters that write an EmailVerificationPresenter and a SnackbarHelper into an
 * EmailVerificationSentActivity's fields. Each call is independent, so either can run first or
 * alone.
 */
package au.com.mivozo.marketplace.base.presentation.elvavo.view;

import app.elvavo.EmailVerificationPresenter;
import app.ui.snackbar.SnackbarHelper;

/**
 * Injection for EmailVerificationSentActivity.
 */
public final class EmailVerificationSentActivityInjection {

    /**
     * Inject the presenter dependency.
     */
    public static void injectPresenter(final EmailVerificationSentActivity activity,
                                       final EmailVerificationPresenter presenter) {
        // Overwrites any presenter already set; a null argument is stored as is.
        activity.presenter = presenter;
    }

    /**
     * Inject the snackbar component dependency.
     */
    public static void injectViewModelFactory(final EmailVerificationSentActivity activity,
                                              final SnackbarHelper snackbarComponent) {
        // Writes only snackbarComponent and leaves the presenter set by injectPresenter as it was.
        activity.snackbarComponent = snackbarComponent;
    }
}
