/*
 * Declares one method a component can implement to receive an ActivatePinActivity.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

public interface ActivatePinActivityInjector {

    void injectActivatePin(ActivatePinActivity activatePinActivity);
}
