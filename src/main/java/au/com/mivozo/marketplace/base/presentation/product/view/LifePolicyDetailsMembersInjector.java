/*
 * Single static setter that stores a PolicyDetailsPresenter in a LifePolicyDetailsActivity's
 * presenter field, unchecked and null included.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

import app.creditcard.addproduct.PolicyDetailsPresenter;

public final class LifePolicyDetailsMembersInjector {
    public static void setLifePolicyDetailsPresenter(
            LifePolicyDetailsActivity instance, PolicyDetailsPresenter presenter) {
        instance.presenter = presenter;
    }
}
