/*
 * A static setter that writes a PolicySelectionPresenter into a SelectPolicyActivity's presenter
 * field as given.
 */
package au.com.mivozo.marketplace.base.presentation.claim.view;

import claim.excess.PolicySelectionPresenter;

public final class SelectPolicyPresenterInjector {
  public static void injectPresenter(SelectPolicyActivity instance,
      PolicySelectionPresenter presenter) {
    instance.presenter = presenter;
  }
}
