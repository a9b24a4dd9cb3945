package au.com.mivozo.marketplace.base.presentation.banking.payid.view;

import app.payid.candidate.PayIdDetailPresenter;

// Assigns injected members to the activity's fields.
public final class PayIdAccountListMembersInjector {
  /**
   * Stores the presenter as-is, null included; a later call replaces it.
   */
  public static void injectDependency(PayIdAccountListActivity instance,
      PayIdDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
