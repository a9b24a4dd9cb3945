/*
 * Contract that the PIN activity base casts its Hilt component to and calls once with itself.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view;

public interface RegisterPinActivityInjector {
    void injectRegisterPinActivity(RegisterPinActivity uiActivity);
}
