/*
 * One static setter that stores a ContactDetailsPresenter in a
 * RegistrationContactDetailsActivity's presenter field, with no checks.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view;

import registration.ContactDetailsPresenter;

public final class ContactDetailsActivityFieldInjector {
    public static void injectViewModel(RegistrationContactDetailsActivity instance, ContactDetailsPresenter presenter) {
        instance.presenter = presenter;
    }
}
