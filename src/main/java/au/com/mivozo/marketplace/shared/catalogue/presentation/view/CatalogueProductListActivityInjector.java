/*
 * Contract the activity component fulfils to inject a CatalogueProductListActivity.
 */
package au.com.mivozo.marketplace.shared.catalogue.presentation.view;

public interface CatalogueProductListActivityInjector {
  void inject(CatalogueProductListActivity activity);
}
