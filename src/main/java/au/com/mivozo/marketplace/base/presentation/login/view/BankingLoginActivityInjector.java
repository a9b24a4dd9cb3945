/*
 * Contract that BaseBankingLoginActivity casts its component to before passing itself in.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

public interface BankingLoginActivityInjector {

    void injectBankingLogin(BankingLoginActivity bankingLoginActivity);
}
