/*
 * One static setter stores the given PayIdTermsAndConditionsPresenter in the activity's presenter
 * field as passed, with no null check.
 */
package au.com.mivozo.marketplace.base.presentation.banking.payid.view;

import app.payid.candidate.PayIdTermsAndConditionsPresenter;

// Assigns injected members to the activity's fields.
public final class PayIdTermsAndConditionsMembersInjector {
  public static void injectDependency(PayIdTermsAndConditionsActivity instance,
      PayIdTermsAndConditionsPresenter presenter) {
    instance.presenter = presenter;
  }
}
