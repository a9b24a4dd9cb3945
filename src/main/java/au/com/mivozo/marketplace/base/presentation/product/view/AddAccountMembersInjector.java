/*
 * Static setters that each store one dependency on an AddAccountActivity: an AddSelbeZoPresenter
 * in its presenter field, or a SnackbarHelper in its snackbarComponent field. Values are assigned
 * unchecked, null included.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

import app.creditcard.addproduct.AddSelbeZoPresenter;
import app.ui.snackbar.SnackbarHelper;

public final class AddAccountMembersInjector {
    public static void setAddAccountPresenter(AddAccountActivity instance, AddSelbeZoPresenter addAccountPresenter) {
        instance.presenter = addAccountPresenter;
    }

    public static void setAddAccountNavigator(AddAccountActivity instance, SnackbarHelper addAccountNavigator) {
        instance.snackbarComponent = addAccountNavigator;
    }
}
