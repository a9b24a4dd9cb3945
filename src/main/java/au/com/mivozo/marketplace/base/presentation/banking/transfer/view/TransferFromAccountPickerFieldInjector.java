/*
 * Static setter that assigns a SelectAccountPresenter to TransferFromAccountPickerActivity's
 * presenter field, with no null check.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transfer.view;

import app.biller.add.SelectAccountPresenter;

public final class TransferFromAccountPickerFieldInjector {
    public static void injectTransferFromAccountPresenter(TransferFromAccountPickerActivity activity, SelectAccountPresenter presenter) {
        activity.presenter = presenter;
    }
}
