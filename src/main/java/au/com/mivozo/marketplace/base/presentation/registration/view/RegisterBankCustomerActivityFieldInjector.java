/*
 * One static setter that stores an ElvaVoPresenter in a RegisterBankCustomerActivity's presenter
 * field, with no checks.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view;

import registration.ElvaVoPresenter;

public final class RegisterBankCustomerActivityFieldInjector {
    public static void injectViewModel(RegisterBankCustomerActivity instance, ElvaVoPresenter presenter) {
        instance.presenter = presenter;
    }
}
