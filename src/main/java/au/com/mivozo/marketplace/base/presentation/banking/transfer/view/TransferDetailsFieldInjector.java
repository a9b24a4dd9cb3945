/*
 * Static setters that store a TransferPresenter and a SnackbarHelper in TransferDetailsActivity's
 * presenter and snackbarComponent fields by direct assignment. The fields must therefore not be
 * private, and a null value is stored unchanged.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transfer.view;

import app.ui.snackbar.SnackbarHelper;

import app.biller.add.TransferPresenter;

public final class TransferDetailsFieldInjector {
    public static void injectTransferDetailsPresenter(TransferDetailsActivity activity, TransferPresenter presenter) {
        activity.presenter = presenter;
    }

    public static void injectTransferDetailsTracker(TransferDetailsActivity activity, SnackbarHelper snackbarHelper) {
        activity.snackbarComponent = snackbarHelper;
    }
}
