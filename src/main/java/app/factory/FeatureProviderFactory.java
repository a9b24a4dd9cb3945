/*
 * Provides the AccountDetailsPresenter for the dependency graph. get() reads one value from each
 * of seven providers and passes them to provideFeature, where an AccountDetailsFactory builds the
 * presenter from the other six. Providers are resolved only inside get(), and each call resolves
 * them again and builds through the factory again.
 */
package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import account.maintenance.AccountTypeFilter;
import account.maintenance.AccountDetailsUseCase;
import account.maintenance.NicknameUpdateUseCase;
import account.maintenance.ResetNicknameUseCase;

import app.presenters.AccountDetailsPresenter;

import accounts.AccountDetailsService;

import app.activation.GetActivationChecklistEligibilityUseCase;


public final class FeatureProviderFactory implements Factory<AccountDetailsPresenter> {
  /**
   * Supplies the factory whose createAccountDetails builds the presenter. It is used as the
   * receiver, not passed on.
   */
  private final Provider<AccountDetailsFactory> factoryProvider;
  private final Provider<NicknameUpdateUseCase> accountNicknameUpdateUseCaseProvider;
  private final Provider<ResetNicknameUseCase> resetAccountNicknameUseCaseProvider;
  /**
   * The field name says service, but it holds an AccountDetailsUseCase provider. The
   * AccountDetailsService type lives in accountDetailsCacheProvider below.
   */
  private final Provider<AccountDetailsUseCase> accountDetailsServiceProvider;
  /**
   * Holds an AccountTypeFilter provider despite the mapper name.
   */
  private final Provider<AccountTypeFilter> accountMapperProvider;
  /**
   * AccountDetailsService offers nickname set and reset, cache invalidation and detail loading per
   * account id. It goes to createAccountDetails as the fifth argument.
   */
  private final Provider<AccountDetailsService> accountDetailsCacheProvider;
  private final Provider<GetActivationChecklistEligibilityUseCase> activationChecklistEligibilityUseCaseProvider;

  /**
   * Stores the seven providers without calling any of them. After the factory, the order matches
   * the argument order of createAccountDetails.
   */
  public FeatureProviderFactory(Provider<AccountDetailsFactory> factoryProvider, Provider<NicknameUpdateUseCase> accountNicknameUpdateUseCaseProvider, Provider<ResetNicknameUseCase> resetAccountNicknameUseCaseProvider, Provider<AccountDetailsUseCase> accountDetailsServiceProvider, Provider<AccountTypeFilter> accountMapperProvider, Provider<AccountDetailsService> accountDetailsCacheProvider, Provider<GetActivationChecklistEligibilityUseCase> activationChecklistEligibilityUseCaseProvider) {
    this.factoryProvider = factoryProvider;
    this.accountNicknameUpdateUseCaseProvider = accountNicknameUpdateUseCaseProvider;
    this.resetAccountNicknameUseCaseProvider = resetAccountNicknameUseCaseProvider;
    this.accountDetailsServiceProvider = accountDetailsServiceProvider;
    this.accountMapperProvider = accountMapperProvider;
    this.accountDetailsCacheProvider = accountDetailsCacheProvider;
    this.activationChecklistEligibilityUseCaseProvider = activationChecklistEligibilityUseCaseProvider;
  }

  @Override
  public AccountDetailsPresenter get() {
    // Left-to-right evaluation resolves the factory first, then the six dependencies in field
    // order. An exception from any provider aborts before createAccountDetails runs.
    return provideFeature(factoryProvider.get(), accountNicknameUpdateUseCaseProvider.get(), resetAccountNicknameUseCaseProvider.get(), accountDetailsServiceProvider.get(), accountMapperProvider.get(), accountDetailsCacheProvider.get(), activationChecklistEligibilityUseCaseProvider.get());
  }

  /**
   * Static form of the constructor, with identical parameters and order.
   */
  public static FeatureProviderFactory create(Provider<AccountDetailsFactory> factoryProvider, Provider<NicknameUpdateUseCase> accountNicknameUpdateUseCaseProvider, Provider<ResetNicknameUseCase> resetAccountNicknameUseCaseProvider, Provider<AccountDetailsUseCase> accountDetailsServiceProvider, Provider<AccountTypeFilter> accountMapperProvider, Provider<AccountDetailsService> accountDetailsCacheProvider, Provider<GetActivationChecklistEligibilityUseCase> activationChecklistEligibilityUseCaseProvider) {
    return new FeatureProviderFactory(factoryProvider, accountNicknameUpdateUseCaseProvider, resetAccountNicknameUseCaseProvider, accountDetailsServiceProvider, accountMapperProvider, accountDetailsCacheProvider, activationChecklistEligibilityUseCaseProvider);
  }

    /**
     * Public and static, so it also accepts already-built instances. The factory argument must be
     * non-null, since createAccountDetails is called on it; the other six values go through
     * unchanged and in the same order.
     */
    public static AccountDetailsPresenter provideFeature(AccountDetailsFactory factory,
                                                         NicknameUpdateUseCase accountNicknameUpdateUseCase,
                                                         ResetNicknameUseCase resetAccountNicknameUseCase,
                                                         AccountDetailsUseCase accountDetailsService,
                                                         AccountTypeFilter accountMapper,
                                                         AccountDetailsService accountDetailsCache,
                                                         GetActivationChecklistEligibilityUseCase activationChecklistEligibilityUseCase) {
        // The created presenter passes through Preconditions.checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(factory.createAccountDetails(accountNicknameUpdateUseCase,
                resetAccountNicknameUseCase, accountDetailsService, accountMapper, accountDetailsCache,
                activationChecklistEligibilityUseCase));
    }
}
