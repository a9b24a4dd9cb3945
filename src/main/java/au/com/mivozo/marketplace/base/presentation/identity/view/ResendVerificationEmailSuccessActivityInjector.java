/*
 * Contract that HiltResendVerificationEmailSuccessActivity.inject calls through its component so a
 * ResendVerificationEmailSuccessActivity receives its dependencies.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view;

public interface ResendVerificationEmailSuccessActivityInjector {
    void injectResendVerificationEmailSuccessActivity(ResendVerificationEmailSuccessActivity resendVerificationEmailSuccessActivity);
}
