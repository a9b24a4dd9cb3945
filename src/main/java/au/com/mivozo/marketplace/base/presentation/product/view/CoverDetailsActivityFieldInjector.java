/*
 * Static helper that assigns a PolicyCoverDetailsPresenter to a CoverDetailsActivity's presenter
 * field, replacing any earlier value.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

import app.creditcard.addproduct.PolicyCoverDetailsPresenter;

public final class CoverDetailsActivityFieldInjector {
   public static void injectField(CoverDetailsActivity instance, PolicyCoverDetailsPresenter presenter) {
      instance.presenter = presenter;
   }
}
