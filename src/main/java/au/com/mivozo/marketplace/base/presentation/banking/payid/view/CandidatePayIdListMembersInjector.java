/*
 * One static setter stores the given CandidatePayIdListPresenter in the activity's presenter
 * field, null included, without any check.
 */
package au.com.mivozo.marketplace.base.presentation.banking.payid.view;

import app.payid.candidate.CandidatePayIdListPresenter;

// Assigns injected members to the activity's fields.
public final class CandidatePayIdListMembersInjector {
  public static void injectDependency(CandidatePayIdListActivity instance,
      CandidatePayIdListPresenter presenter) {
    instance.presenter = presenter;
  }
}
