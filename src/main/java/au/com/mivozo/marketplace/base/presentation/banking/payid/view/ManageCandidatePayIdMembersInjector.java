/*
 * One static setter writes the given PayIdManagePresenter into the activity's presenter field,
 * storing whatever reference is passed, null included.
 */
package au.com.mivozo.marketplace.base.presentation.banking.payid.view;

import app.payid.candidate.PayIdManagePresenter;

// Assigns injected members to the activity's fields.
public final class ManageCandidatePayIdMembersInjector {
  public static void injectManagedPayIdPresenter(ManageCandidatePayIdActivity instance,
      PayIdManagePresenter ManagedPayIdPresenter) {
    instance.presenter = ManagedPayIdPresenter;
  }
}
