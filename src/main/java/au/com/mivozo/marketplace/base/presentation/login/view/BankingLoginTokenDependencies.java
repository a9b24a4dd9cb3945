/*
 * Writes the given TokenLoginPresenter into the activity's presenter field, with no null check.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

import app.auth6.TokenLoginPresenter;

public final class BankingLoginTokenDependencies {
    public static void injectDependency(BankingLoginTokenActivity activity, TokenLoginPresenter presenter) {

        activity.presenter = presenter;
    }
}
