package au.com.mivozo.marketplace.base.presentation.banking.payid.view;

import app.payid.candidate.PayIdListPresenter;

// Assigns injected members to the activity's fields.
public final class RegisteredPayIdListMembersInjector {
  /**
   * Stores the presenter as-is, null included; a later call replaces the earlier value.
   */
  public static void injectDependency(RegisteredPayIdListActivity instance,
      PayIdListPresenter presenter) {
    instance.presenter = presenter;
  }
}
