/*
 * Static setters for an AddCreditCardActivity. setAddCreditCardPresenter stores an
 * AddCreditCardPresenter in its presenter field, and setAddCreditCardNavigator stores a
 * SnackbarHelper in its snackbarComponent field. The final parameters only stop reassignment
 * inside each method, and values are stored as passed, null included.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

import app.creditcard.addproduct.AddCreditCardPresenter;
import app.ui.snackbar.SnackbarHelper;

public final class AddCreditCardMembersInjector {
    public static void setAddCreditCardPresenter(
            final AddCreditCardActivity instance,
            final AddCreditCardPresenter addCreditCardPresenter) {
        instance.presenter = addCreditCardPresenter;
    }

    public static void setAddCreditCardNavigator(
            final AddCreditCardActivity instance,
            final SnackbarHelper addCreditCardNavigator) {
        instance.snackbarComponent = addCreditCardNavigator;
    }
}
