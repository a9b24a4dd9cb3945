/*
 * Static helper that assigns a PolicyNavigationPresenter to a PolicyUpdateWebviewActivity's
 * presenter field, replacing any earlier value.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

import app.creditcard.addproduct.PolicyNavigationPresenter;

public final class PolicyUpdateWebviewActivityFieldInjector {
   public static void injectField(PolicyUpdateWebviewActivity instance, PolicyNavigationPresenter presenter) {
      instance.presenter = presenter;
   }
}
