package app.factory;

import account.maintenance.AccountTypeFilter;
import account.maintenance.AccountDetailsUseCase;
import account.maintenance.NicknameUpdateUseCase;
import account.maintenance.ResetNicknameUseCase;

import accountdetails.AccountDetailsPresenter;

import accounts.AccountDetailsService;

import activation.GetActivationChecklistEligibilityUseCase;

import dq.d_2;
import dq.g;

public final class FeatureProviderFactory implements d_2<AccountDetailsPresenter> {

    /**
     * Arguments go to factory.createAccountDetails in this order. Some names differ from their
     * types: accountDetailsService is an AccountDetailsUseCase and accountDetailsCache an
     * AccountDetailsService. So match by type when rewiring.
     */
    public static AccountDetailsPresenter provideFeature(AccountDetailsFactory factory,
                                                         NicknameUpdateUseCase accountNicknameUpdateUseCase,
                                                         ResetNicknameUseCase resetAccountNicknameUseCase,
                                                         AccountDetailsUseCase accountDetailsService,
                                                         AccountTypeFilter accountMapper,
                                                         AccountDetailsService accountDetailsCache,
                                                         GetActivationChecklistEligibilityUseCase activationChecklistEligibilityUseCase) {
        // The created presenter passes through g.d before it is returned.
        return g.d(factory.createAccountDetails(accountNicknameUpdateUseCase,
                resetAccountNicknameUseCase, accountDetailsService, accountMapper, accountDetailsCache,
                activationChecklistEligibilityUseCase));
    }
}
