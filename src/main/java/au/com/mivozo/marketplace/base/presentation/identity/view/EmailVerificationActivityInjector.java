/*
 * Contract that HiltEmailVerificationActivity.inject calls through its component to fill an
 * EmailVerificationActivity's fields.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view;

public interface EmailVerificationActivityInjector {
    void injectEmailVerificationActivity(EmailVerificationActivity emailVerificationActivity);
}
