/*
 * Assigns a CatalogueHomePresenter to the activity's presenter field, which must be
 * package-visible for this to compile.
 */
package au.com.mivozo.marketplace.shared.catalogue.presentation.view;

import app.productcatalogue.CatalogueHomePresenter;

public final class CatalogueCategoryListMembersInjector {
  public static void setPresenter(CatalogueCategoryListActivity instance,
      CatalogueHomePresenter presenter) {
    instance.presenter = presenter;
  }
}
