/*
 * Static setters that each store one dependency on a SelectProductTypeActivity: a
 * MyProductsPresenter in its presenter field, or a SnackbarHelper in its snackbarComponent field.
 * Each assigns the value unchecked, null included.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

import app.creditcard.addproduct.MyProductsPresenter;
import app.ui.snackbar.SnackbarHelper;

public final class SelectProductTypeMembersInjector {
    public static void setSelectProductTypePresenter(SelectProductTypeActivity instance, MyProductsPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void setSelectProductTypeNavigator(SelectProductTypeActivity instance, SnackbarHelper selectProductTypeNavigator) {
        instance.snackbarComponent = selectProductTypeNavigator;
    }
}
