/*
 * Contract that HiltOneTimePasswordVerificationActivity.inject calls through its component so a
 * OneTimePasswordVerificationActivity receives its dependencies.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view;

public interface OneTimePasswordVerificationActivityInjector {
    void injectOneTimePasswordVerificationActivity(OneTimePasswordVerificationActivity oneTimePasswordVerificationActivity);
}
