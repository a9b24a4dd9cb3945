/*
 * The generated component is cast to this type to inject InsuranceOneTimePassVerificationActivity
 * fields.
 */
package au.com.mivozo.marketplace.base.presentation.elvavo.view;

/**
 * Injector for InsuranceOneTimePassVerificationActivity.
 */
public interface InsuranceOneTimePassVerificationActivityInjector {
    void inject(InsuranceOneTimePassVerificationActivity activity);
}
