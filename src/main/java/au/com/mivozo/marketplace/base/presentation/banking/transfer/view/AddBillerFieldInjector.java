/*
 * Static setters that assign an AddBillerPresenter and a SnackbarHelper directly into
 * AddBillerActivity's presenter and snackbarComponent fields. Nothing is checked, so a null is
 * stored as given.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transfer.view;

import app.ui.snackbar.SnackbarHelper;

import app.biller.add.AddBillerPresenter;

public final class AddBillerFieldInjector {
    public static void injectAddBillerPresenter(AddBillerActivity activity, AddBillerPresenter presenter) {
        activity.presenter = presenter;
    }

    public static void injectAddBillerTracker(AddBillerActivity activity, SnackbarHelper snackbarHelper) {
        activity.snackbarComponent = snackbarHelper;
    }
}
