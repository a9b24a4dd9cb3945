/*
 * Contract for a component that injects a SelectProductTypeActivity through one method.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

public interface SelectProductTypeActivityInjector {
    void injectSelectProductTypeActivity(SelectProductTypeActivity activity);
}
