/*
 * Static setters that each store one dependency on an AddPolicyActivity: an AddPolicyPresenter in
 * its presenter field, or a SnackbarHelper in its snackbarComponent field. Each assigns the
 * argument directly, null included.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

import app.creditcard.addproduct.AddPolicyPresenter;
import app.ui.snackbar.SnackbarHelper;

public final class AddPolicyMembersInjector {
    public static void setAddPolicyPresenter(
            AddPolicyActivity instance, AddPolicyPresenter addPolicyPresenter) {
        instance.presenter = addPolicyPresenter;
    }

    public static void setAddPolicyNavigator(
            AddPolicyActivity instance, SnackbarHelper addPolicyNavigator) {
        instance.snackbarComponent = addPolicyNavigator;
    }
}
