/*
 * Static setters that place an AddPayeePresenter and a SnackbarHelper into AddPayeeActivity's
 * presenter and snackbarComponent fields by plain assignment, with no checks.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transfer.view;

import app.ui.snackbar.SnackbarHelper;

import app.biller.add.AddPayeePresenter;

public final class AddPayeeFieldInjector {
    public static void injectAddPayeePresenter(AddPayeeActivity activity, AddPayeePresenter presenter) {
        activity.presenter = presenter;
    }

    public static void injectAddPayeeTracker(AddPayeeActivity activity, SnackbarHelper snackbarHelper) {
        activity.snackbarComponent = snackbarHelper;
    }
}
