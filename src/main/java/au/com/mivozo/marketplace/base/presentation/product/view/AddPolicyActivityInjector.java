/*
 * Contract a component implements to inject an AddPolicyActivity; AddPolicyActivityBase casts to
 * it.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

public interface AddPolicyActivityInjector {
    void injectAddPolicyActivity(AddPolicyActivity activity);
}
