/*
 * Static helper that assigns a RenewPolicyPresenter to a PolicyRenewalActivity's presenter field,
 * replacing any earlier value.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

import app.creditcard.addproduct.RenewPolicyPresenter;

public final class PolicyRenewalActivityFieldInjector {
   public static void injectField(PolicyRenewalActivity instance, RenewPolicyPresenter presenter) {
      instance.presenter = presenter;
   }
}
