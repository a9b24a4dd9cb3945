/*
 * Contract a component implements to inject a PinSetupActivity; PinSetupActivityBase casts to it.
 */
package au.com.mivozo.marketplace.base.presentation.pin.view;

public interface PinSetupActivityInjector {
    void injectPinSetupActivity(PinSetupActivity activity);
}
