/*
 * Static setters that each store one dependency on an EditProductsActivity: a
 * ProductReorderPresenter in its presenter field, or a SnackbarHelper in its snackbarComponent
 * field. Values are assigned unchecked, null included.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

import app.creditcard.addproduct.ProductReorderPresenter;
import app.ui.snackbar.SnackbarHelper;

public final class EditProductsMembersInjector {
    public static void setEditProductsPresenter(EditProductsActivity instance, ProductReorderPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void setEditProductsNavigator(EditProductsActivity instance, SnackbarHelper editProductsNavigator) {
        instance.snackbarComponent = editProductsNavigator;
    }
}
