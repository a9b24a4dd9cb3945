/*
 * Contract that BaseBankingLoginTokenActivity casts its component to before passing itself in.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

public interface BankingLoginTokenActivityInjector {

    void injectBankingLoginToken(BankingLoginTokenActivity bankingLoginTokenActivity);
}
