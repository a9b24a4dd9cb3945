/*
 * Declares the component method that injects a TransactionsActivity's fields.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transactions.view;

public interface TransactionsActivityInjector {
    void injectTransactionsActivity(TransactionsActivity activity);
}
