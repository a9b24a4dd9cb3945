/*
 * Contract a component implements to inject a FindMyPolicyActivity; FindMyPolicyActivityBase casts
 * to it.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

public interface FindMyPolicyActivityInjector {
    void injectFindMyPolicyActivity(FindMyPolicyActivity activity);
}
