package au.com.mivozo.marketplace.base.presentation.banking.payid.view;

import app.payid.candidate.PayIdManagePresenter2;

// Assigns injected members to the activity's fields.
public final class ManageRegisteredPayIdMembersInjector {
  /**
   * Stores the presenter as-is, null included; a later call replaces the earlier value.
   */
  public static void injectPresenter(ManageRegisteredPayIdActivity instance,
      PayIdManagePresenter2 presenter) {
    instance.presenter = presenter;
  }
}
