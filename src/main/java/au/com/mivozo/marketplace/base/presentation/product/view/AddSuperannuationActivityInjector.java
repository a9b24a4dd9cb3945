/*
 * Contract a component implements to inject an AddSuperannuationActivity;
 * AddSuperannuationActivityBase casts to it.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

public interface AddSuperannuationActivityInjector {
    void injectAddSuperannuationActivity(AddSuperannuationActivity activity);
}
