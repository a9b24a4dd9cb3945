/*
 * Static setters that put a ScheduledTransferPresenter and a SnackbarHelper into
 * TransferSummaryActivity's presenter and snackbarComponent fields by plain assignment. The fields
 * must be accessible from this package, and a null is stored without complaint.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transfer.view;

import app.ui.snackbar.SnackbarHelper;

import app.biller.add.ScheduledTransferPresenter;

public final class TransferSummaryFieldInjector {
    public static void injectTransferSummaryPresenter(TransferSummaryActivity activity, ScheduledTransferPresenter presenter) {
        activity.presenter = presenter;
    }

    public static void injectTransferSummaryTracker(TransferSummaryActivity activity, SnackbarHelper snackbarHelper) {
        activity.snackbarComponent = snackbarHelper;
    }
}
