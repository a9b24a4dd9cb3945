/*
 * Produces IprJwtBuilderComponent instances for dependency injection from seven providers: an
 * Android Context, the identity and user settings data stores, Analytics2, and three login and
 * biometric checkers. The constructor and create just keep the providers. get resolves each in
 * field order and passes the values to newInstance, which calls the component constructor. Nothing
 * is resolved until get runs, and each call creates a new component.
 */
package au.com.mivozo.marketplace.base.data.ipr;

import android.content.Context;

import app.analytics.Analytics2;

import app.auth8.FingerprintLoginChecker;
import app.auth8.IsBiometricSupportedUseCase;
import app.auth8.PinLoginChecker;

import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class IprJwtBuilderComponent_Factory implements Factory<IprJwtBuilderComponent> {
  /**
   * Android Context handed unchanged to the component constructor.
   */
  private final Provider<Context> contextProvider;

  private final Provider<IdentityDataStore> identityDataStoreProvider;

  private final Provider<UserSettingsDataStore> userSettingsDataStoreProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  /**
   * Supplies the PinLoginChecker passed as newInstance's isUserLoginPreferencePinUseCase argument;
   * the next field likewise supplies the FingerprintLoginChecker.
   */
  private final Provider<PinLoginChecker> isUserLoginPreferencePinUseCaseProvider;

  private final Provider<FingerprintLoginChecker> isUserLoginPreferenceFingerprintUseCaseProvider;

  private final Provider<IsBiometricSupportedUseCase> isBiometricSupportedUseCaseProvider;

  /**
   * All seven parameter types differ, so passing providers in the wrong order is a compile error
   * rather than a silent mix-up.
   */
  public IprJwtBuilderComponent_Factory(Provider<Context> contextProvider,
      Provider<IdentityDataStore> identityDataStoreProvider,
      Provider<UserSettingsDataStore> userSettingsDataStoreProvider,
      Provider<Analytics2> dynatraceRepositoryProvider,
      Provider<PinLoginChecker> isUserLoginPreferencePinUseCaseProvider,
      Provider<FingerprintLoginChecker> isUserLoginPreferenceFingerprintUseCaseProvider,
      Provider<IsBiometricSupportedUseCase> isBiometricSupportedUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.userSettingsDataStoreProvider = userSettingsDataStoreProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
    this.isUserLoginPreferencePinUseCaseProvider = isUserLoginPreferencePinUseCaseProvider;
    this.isUserLoginPreferenceFingerprintUseCaseProvider = isUserLoginPreferenceFingerprintUseCaseProvider;
    this.isBiometricSupportedUseCaseProvider = isBiometricSupportedUseCaseProvider;
  }

  @Override
  public IprJwtBuilderComponent get() {
    // Context is resolved first and the biometric check last, matching newInstance's parameter
    // order one for one.
    return newInstance(contextProvider.get(), identityDataStoreProvider.get(), userSettingsDataStoreProvider.get(), dynatraceRepositoryProvider.get(), isUserLoginPreferencePinUseCaseProvider.get(), isUserLoginPreferenceFingerprintUseCaseProvider.get(), isBiometricSupportedUseCaseProvider.get());
  }

  public static IprJwtBuilderComponent_Factory create(Provider<Context> contextProvider,
      Provider<IdentityDataStore> identityDataStoreProvider,
      Provider<UserSettingsDataStore> userSettingsDataStoreProvider,
      Provider<Analytics2> dynatraceRepositoryProvider,
      Provider<PinLoginChecker> isUserLoginPreferencePinUseCaseProvider,
      Provider<FingerprintLoginChecker> isUserLoginPreferenceFingerprintUseCaseProvider,
      Provider<IsBiometricSupportedUseCase> isBiometricSupportedUseCaseProvider) {
    return new IprJwtBuilderComponent_Factory(contextProvider, identityDataStoreProvider, userSettingsDataStoreProvider, dynatraceRepositoryProvider, isUserLoginPreferencePinUseCaseProvider, isUserLoginPreferenceFingerprintUseCaseProvider, isBiometricSupportedUseCaseProvider);
  }

  /**
   * Direct construction path used by get, and by callers holding already resolved values.
   */
  public static IprJwtBuilderComponent newInstance(Context context,
      IdentityDataStore identityDataStore, UserSettingsDataStore userSettingsDataStore,
      Analytics2 dynatraceRepository, PinLoginChecker isUserLoginPreferencePinUseCase,
      FingerprintLoginChecker isUserLoginPreferenceFingerprintUseCase,
      IsBiometricSupportedUseCase isBiometricSupportedUseCase) {
    return new IprJwtBuilderComponent(context, identityDataStore, userSettingsDataStore, dynatraceRepository, isUserLoginPreferencePinUseCase, isUserLoginPreferenceFingerprintUseCase, isBiometricSupportedUseCase);
  }
}
