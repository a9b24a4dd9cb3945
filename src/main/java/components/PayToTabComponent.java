package components;

import au.com.mivozo.marketplace.banking.payto.presentation.view.ActivePayToTab;
import au.com.mivozo.marketplace.banking.payto.presentation.view.InactivePayToTab;

/**
 * Fills the PayTo list's two tabs from the component of the screen that shows them; each tab asks
 * for itself when it is built.
 */
public interface PayToTabComponent {
    void injectActiveTab(ActivePayToTab view);

    void injectInactiveTab(InactivePayToTab view);
}
