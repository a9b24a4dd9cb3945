/*
 * The generated component is cast to this type to inject an EmailVerificationSentActivity.
 */
package au.com.mivozo.marketplace.base.presentation.elvavo.view;

/**
 * Injector for EmailVerificationSentActivity.
 */
public interface EmailVerificationSentActivityInjector {
    void inject(EmailVerificationSentActivity activity);
}
