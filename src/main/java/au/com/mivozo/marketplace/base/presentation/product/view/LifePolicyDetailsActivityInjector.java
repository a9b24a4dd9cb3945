/*
 * Contract a component implements to inject a LifePolicyDetailsActivity;
 * LifePolicyDetailsActivityBase casts to it.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

public interface LifePolicyDetailsActivityInjector {
    void injectLifePolicyDetailsActivity(LifePolicyDetailsActivity activity);
}
