/*
 * Contract the activity component fulfils to inject a CatalogueCategoryListActivity.
 */
package au.com.mivozo.marketplace.shared.catalogue.presentation.view;

public interface CatalogueCategoryListActivityInjector {
  void inject(CatalogueCategoryListActivity activity);
}
