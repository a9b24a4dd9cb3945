/*
 * Single static setter that stores a PolicyUpdatePresenter in an UpdateCoverActivity's presenter
 * field exactly as passed, null included.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

import app.creditcard.addproduct.PolicyUpdatePresenter;

public final class UpdateCoverMembersInjector {
    public static void setUpdateCoverPresenter(
            UpdateCoverActivity instance, PolicyUpdatePresenter updateCoverPresenter) {
        instance.presenter = updateCoverPresenter;
    }
}
