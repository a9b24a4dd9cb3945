/*
 * Static setters for an AddSuperannuationActivity: one stores an AddProductPresenter in its
 * presenter field, the other a SnackbarHelper in its snackbarComponent field. Each assigns the
 * argument as given, null included, and has no other effect.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

import app.creditcard.addproduct.AddProductPresenter;
import app.ui.snackbar.SnackbarHelper;

public final class AddSuperannuationMembersInjector {
    public static void setAddSuperannuationPresenter(AddSuperannuationActivity instance, AddProductPresenter addSuperannuationPresenter) {
        instance.presenter = addSuperannuationPresenter;
    }

    public static void setAddSuperannuationNavigator(AddSuperannuationActivity instance, SnackbarHelper addSuperannuationNavigator) {
        instance.snackbarComponent = addSuperannuationNavigator;
    }
}
