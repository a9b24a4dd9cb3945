/*
 * Static setters that assign a PayeesPresenter and a SnackbarHelper straight into
 * TransferToPayeePickerActivity's presenter and snackbarComponent fields. Those fields must
 * therefore not be private, and null values are stored as given.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transfer.view;

import app.ui.snackbar.SnackbarHelper;

import app.biller.add.PayeesPresenter;

public final class TransferToPayeePickerFieldInjector {
    public static void injectTransferToPayeePresenter(TransferToPayeePickerActivity activity, PayeesPresenter presenter) {
        activity.presenter = presenter;
    }

    /**
     * Writes the SnackbarHelper into snackbarComponent, replacing any earlier value.
     */
    public static void injectTransferToPayeeTracker(TransferToPayeePickerActivity activity, SnackbarHelper snackbarHelper) {
        activity.snackbarComponent = snackbarHelper;
    }
}
