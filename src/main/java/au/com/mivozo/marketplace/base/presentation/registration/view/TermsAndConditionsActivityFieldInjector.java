/*
 * One static setter that stores a TermsPresenter in a RegistrationTermsAndConditionsActivity's
 * presenter field, with no checks.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view;

import registration.TermsPresenter;

public final class TermsAndConditionsActivityFieldInjector {
    public static void injectViewModel(RegistrationTermsAndConditionsActivity instance,
            TermsPresenter presenter) {
        instance.presenter = presenter;
    }
}
