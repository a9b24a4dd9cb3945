/*
 * Static setters that each assign one dependency to a PolicyDetailsActivity field: the in-app
 * review manager, the presenter and the snackbar helper.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

import app.ui.snackbar.SnackbarHelper;

import app.creditcard.addproduct.PolicyDetailsPresenter2;

import inappreview.InAppReviewManager;

/**
 * Each setter writes a separate field and reads none, so they can be called in any order.
 */
public final class PolicyDetailsActivityFieldInjector {
   public static void injectFirstField(PolicyDetailsActivity instance, InAppReviewManager dependencyComponent) {
      instance.dependencyComponent = dependencyComponent;
   }

   public static void injectSecondField(PolicyDetailsActivity instance, PolicyDetailsPresenter2 presenter) {
      instance.presenter = presenter;
   }

   public static void injectThirdField(PolicyDetailsActivity instance, SnackbarHelper snackbarComponent) {
      instance.snackbarComponent = snackbarComponent;
   }
}
