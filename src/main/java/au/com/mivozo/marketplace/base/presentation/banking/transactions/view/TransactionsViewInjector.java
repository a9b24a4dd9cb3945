/*
 * Assigns a NicknameEditor to a NicknameDialog's presenter field, which therefore cannot be
 * private.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transactions.view;

import app.nickname.NicknameEditor;

public final class TransactionsViewInjector {
    public static void injectViewField(NicknameDialog dialog, NicknameEditor presenter) {
        dialog.presenter = presenter;
    }
}
