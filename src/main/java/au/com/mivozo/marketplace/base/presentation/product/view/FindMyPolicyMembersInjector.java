/*
 * Single static setter that stores a BrandPickerPresenter in a FindMyPolicyActivity's presenter
 * field as given, null included.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

import app.creditcard.addproduct.BrandPickerPresenter;

public final class FindMyPolicyMembersInjector {
    public static void setFindMyPolicyPresenter(FindMyPolicyActivity instance, BrandPickerPresenter brandPickerPresenter) {
        instance.presenter = brandPickerPresenter;
    }
}
