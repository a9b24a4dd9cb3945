/*
 * One static setter assigns the given PayIdUnavailablePresenter to the activity's presenter field,
 * storing null unchanged if passed.
 */
package au.com.mivozo.marketplace.base.presentation.banking.payid.view;

import app.payid.candidate.PayIdUnavailablePresenter;

// Assigns injected members to the activity's fields.
public final class PayIdUnavailableStateMembersInjector {
  public static void injectDependency(PayIdUnavailableStateActivity instance,
      PayIdUnavailablePresenter presenter) {
    instance.presenter = presenter;
  }
}
