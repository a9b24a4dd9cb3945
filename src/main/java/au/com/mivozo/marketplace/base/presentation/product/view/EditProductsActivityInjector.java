/*
 * Contract a component implements to inject an EditProductsActivity; EditProductsActivityBase
 * casts to it.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

public interface EditProductsActivityInjector {
    void injectEditProductsActivity(EditProductsActivity activity);
}
