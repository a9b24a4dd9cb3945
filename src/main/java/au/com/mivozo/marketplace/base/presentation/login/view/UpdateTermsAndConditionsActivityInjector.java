/*
 * Declares one method a component can implement to receive an UpdateTermsAndConditionsActivity.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

public interface UpdateTermsAndConditionsActivityInjector {

    void injectUpdateTermsAndConditions(UpdateTermsAndConditionsActivity updateTermsAndConditionsActivity);
}
