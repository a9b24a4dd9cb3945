/*
 * Contract BaseReauthWelcomeActivity casts its component to before passing itself in.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

public interface ReauthWelcomeActivityInjector {

    void injectReauthWelcome(ReauthWelcomeActivity reauthWelcomeActivity);
}
