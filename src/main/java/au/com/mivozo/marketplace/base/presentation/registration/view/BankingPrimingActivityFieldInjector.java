/*
 * One static setter that stores a PrimingPresenter in a RegistrationBankingPrimingActivity's
 * presenter field, without any checks.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view;

import registration.PrimingPresenter;

public final class BankingPrimingActivityFieldInjector {
    public static void injectViewModel(RegistrationBankingPrimingActivity instance, PrimingPresenter presenter) {
        instance.presenter = presenter;
    }
}
