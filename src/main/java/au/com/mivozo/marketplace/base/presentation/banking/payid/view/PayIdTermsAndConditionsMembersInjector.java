package au.com.mivozo.marketplace.base.presentation.banking.payid.view;

import app.payid.candidate.CandidatePayIdListPresenter2;

// Assigns injected members to the activity's fields.
public final class PayIdTermsAndConditionsMembersInjector {
  /**
   * Stores the presenter as-is, null included; a later call replaces it.
   */
  public static void injectDependency(PayIdTermsAndConditionsActivity instance,
      CandidatePayIdListPresenter2 presenter) {
    instance.presenter = presenter;
  }
}
