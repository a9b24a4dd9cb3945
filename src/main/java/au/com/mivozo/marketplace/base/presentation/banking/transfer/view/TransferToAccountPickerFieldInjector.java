/*
 * Static setter that assigns a TransferSelfPresenter to TransferToAccountPickerActivity's
 * presenter field without checks.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transfer.view;

import app.biller.add.TransferSelfPresenter;

public final class TransferToAccountPickerFieldInjector {
    public static void injectTransferToAccountPresenter(TransferToAccountPickerActivity activity, TransferSelfPresenter presenter) {
        activity.presenter = presenter;
    }
}
