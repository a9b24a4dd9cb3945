/*
 * One static setter writes the given ManagePayIdPresenter into the activity's presenter field
 * directly, so a null argument is stored as null.
 */
package au.com.mivozo.marketplace.base.presentation.banking.payid.view;

import app.payid.candidate.ManagePayIdPresenter;

// Assigns injected members to the activity's fields.
public final class RegisterPayIdLandingMembersInjector {
  public static void injectManagePayIdPresenter(RegisterPayIdLandingActivity instance,
      ManagePayIdPresenter ManagePayIdPresenter) {
    instance.presenter = ManagePayIdPresenter;
  }
}
