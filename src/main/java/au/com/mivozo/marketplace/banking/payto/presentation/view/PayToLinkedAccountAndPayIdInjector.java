/*
 * Implemented by the activity component to inject a PayToLinkedAccountAndPayIdActivity.
 */
package au.com.mivozo.marketplace.banking.payto.presentation.view;

public interface PayToLinkedAccountAndPayIdInjector {
    void inject(PayToLinkedAccountAndPayIdActivity host);
}
