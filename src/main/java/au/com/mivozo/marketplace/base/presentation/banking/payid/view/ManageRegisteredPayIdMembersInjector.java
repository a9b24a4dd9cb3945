/*
 * One static setter assigns the given ManageRegisteredPayIdPresenter to the activity's presenter
 * field directly, so a null argument is stored as null.
 */
package au.com.mivozo.marketplace.base.presentation.banking.payid.view;

import app.payid.candidate.ManageRegisteredPayIdPresenter;

// Assigns injected members to the activity's fields.
public final class ManageRegisteredPayIdMembersInjector {
  public static void injectPresenter(ManageRegisteredPayIdActivity instance,
      ManageRegisteredPayIdPresenter presenter) {
    instance.presenter = presenter;
  }
}
