/*
 * Contract that the terms activity base casts its Hilt component to and calls once.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view;

public interface TermsAndConditionsActivityInjector {
    void injectTermsAndConditionsActivity(RegistrationTermsAndConditionsActivity uiActivity);
}
