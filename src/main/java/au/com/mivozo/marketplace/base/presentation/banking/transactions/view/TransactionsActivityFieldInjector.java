/*
 * Static setters that write a ClipboardManager, a TransactionHistoryPresenter and a SnackbarHelper
 * straight into TransactionsActivity fields, so those fields cannot be private. Each setter only
 * assigns, so a null argument is stored as given.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transactions.view;

import android.content.ClipboardManager;

import app.ui.snackbar.SnackbarHelper;

import app.nickname.TransactionHistoryPresenter;

public final class TransactionsActivityFieldInjector {
    public static void injectClipboardManager(TransactionsActivity activity, ClipboardManager clipboardManager) {
        activity.clipboardManager = clipboardManager;
    }

    public static void injectTransactionsPresenter(TransactionsActivity activity, TransactionHistoryPresenter presenter) {
        activity.presenter = presenter;
    }

    /**
     * Stores the SnackbarHelper in the activity's snackbarComponent field.
     */
    public static void injectTransactionsTracker(TransactionsActivity activity, SnackbarHelper snackbarHelper) {
        activity.snackbarComponent = snackbarHelper;
    }
}
