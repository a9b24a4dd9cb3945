/*
 * Declares the component method that injects a TransferSummaryActivity's fields.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transfer.view;

public interface TransferSummaryActivityInjector {
    void injectTransferSummaryActivity(TransferSummaryActivity activity);
}
