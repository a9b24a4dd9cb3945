/*
 * Contract a component implements to inject a PinLoginActivity; PinEntryActivityBase casts to it.
 */
package au.com.mivozo.marketplace.base.presentation.pin.view;

public interface PinEntryActivityInjector {
    void injectPinEntryActivity(PinLoginActivity activity);
}
