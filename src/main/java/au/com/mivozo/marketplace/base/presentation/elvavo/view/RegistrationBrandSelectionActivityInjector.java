/*
 * The generated component is cast to this to inject RegistrationBrandSelectionActivity.
 */
package au.com.mivozo.marketplace.base.presentation.elvavo.view;

/**
 * Injector for RegistrationBrandSelectionActivity.
 */
public interface RegistrationBrandSelectionActivityInjector {
    void inject(RegistrationBrandSelectionActivity activity);
}
