/*
 * Contract that HiltConnectBankingActivity.inject calls through its component to fill a
 * ConnectBankingActivity's fields.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view;

public interface ConnectBankingActivityInjector {
    void injectConnectBankingActivity(ConnectBankingActivity connectBankingActivity);
}
