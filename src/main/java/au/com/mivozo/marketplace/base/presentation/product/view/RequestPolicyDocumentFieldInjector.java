/*
 * Static setters that assign the presenter and the snackbar helper to a
 * RequestPolicyDocumentActivity.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

import app.creditcard.addproduct.RequestPolicyDocumentPresenter;

import app.ui.snackbar.SnackbarHelper;

public final class RequestPolicyDocumentFieldInjector {
   public static void injectFirstField(RequestPolicyDocumentActivity instance, RequestPolicyDocumentPresenter presenter) {
      instance.presenter = presenter;
   }

   /**
    * Stores the helper in the field named snackbarComponent; the two setters write separate
    * fields, so their order does not matter.
    */
   public static void injectSecondField(RequestPolicyDocumentActivity instance, SnackbarHelper snackbarHelper) {
      instance.snackbarComponent = snackbarHelper;
   }
}
