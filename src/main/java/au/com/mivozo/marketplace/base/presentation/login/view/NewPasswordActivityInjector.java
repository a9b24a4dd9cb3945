/*
 * Contract BaseNewPasswordActivity casts its component to, then calls with itself.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

public interface NewPasswordActivityInjector {

    void injectNewPassword(NewPasswordActivity newPasswordActivity);
}
