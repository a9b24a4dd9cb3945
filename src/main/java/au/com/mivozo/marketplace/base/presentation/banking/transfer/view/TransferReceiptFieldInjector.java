/*
 * Static setters that write a ScheduledTransferReceiptPresenter and a SnackbarHelper into
 * TransferReceiptActivity's presenter and snackbarComponent fields. Assignment is direct, so those
 * fields cannot be private, and null arguments are stored as is.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transfer.view;

import app.ui.snackbar.SnackbarHelper;

import app.biller.add.ScheduledTransferReceiptPresenter;

public final class TransferReceiptFieldInjector {
    public static void injectTransferReceiptPresenter(TransferReceiptActivity activity, ScheduledTransferReceiptPresenter presenter) {
        activity.presenter = presenter;
    }

    public static void injectTransferReceiptTracker(TransferReceiptActivity activity, SnackbarHelper snackbarHelper) {
        activity.snackbarComponent = snackbarHelper;
    }
}
