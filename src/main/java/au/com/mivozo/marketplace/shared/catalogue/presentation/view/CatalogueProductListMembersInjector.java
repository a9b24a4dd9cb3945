/*
 * Stores a ProductCataloguePresenter in the activity's presenter field, which must be visible
 * within this package.
 */
package au.com.mivozo.marketplace.shared.catalogue.presentation.view;

import app.productcatalogue.ProductCataloguePresenter;

public final class CatalogueProductListMembersInjector {
  public static void setPresenter(CatalogueProductListActivity instance,
      ProductCataloguePresenter presenter) {
    instance.presenter = presenter;
  }
}
