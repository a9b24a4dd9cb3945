/*
 * One static setter that stores a PersonalDetailsPresenter in a
 * RegistrationPersonalDetailsActivity's presenter field, with no checks.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view;

import registration.PersonalDetailsPresenter;

public final class PersonalDetailsActivityFieldInjector {
    public static void injectViewModel(RegistrationPersonalDetailsActivity instance, PersonalDetailsPresenter presenter) {
        instance.presenter = presenter;
    }
}
