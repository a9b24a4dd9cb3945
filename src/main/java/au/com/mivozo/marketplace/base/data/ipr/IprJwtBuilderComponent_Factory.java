package au.com.mivozo.marketplace.base.data.ipr;

import android.content.Context;

import analytics.DynatraceRepository;

import app.auth8.FingerprintLoginChecker;
import app.auth8.IsBiometricSupportedUseCase;
import app.auth8.PinLoginChecker;

import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore;

import cs.a_2;

import dq.d_2;

/**
 * Builds an IprJwtBuilderComponent from seven held dependencies. Every get() call constructs a new
 * component and asks each field for its value again.
 */
public final class IprJwtBuilderComponent_Factory implements d_2<IprJwtBuilderComponent> {
  private final a_2<Context> contextProvider;

  private final a_2<IdentityDataStore> identityDataStoreProvider;

  private final a_2<UserSettingsDataStore> userSettingsDataStoreProvider;

  private final a_2<DynatraceRepository> dynatraceRepositoryProvider;

  /**
   * Field names do not follow their types. This one holds a PinLoginChecker and the next a
   * FingerprintLoginChecker, though both names end in UseCaseProvider.
   */
  private final a_2<PinLoginChecker> isUserLoginPreferencePinUseCaseProvider;

  private final a_2<FingerprintLoginChecker> isUserLoginPreferenceFingerprintUseCaseProvider;

  private final a_2<IsBiometricSupportedUseCase> isBiometricSupportedUseCaseProvider;

  public IprJwtBuilderComponent_Factory(a_2<Context> contextProvider,
      a_2<IdentityDataStore> identityDataStoreProvider,
      a_2<UserSettingsDataStore> userSettingsDataStoreProvider,
      a_2<DynatraceRepository> dynatraceRepositoryProvider,
      a_2<PinLoginChecker> isUserLoginPreferencePinUseCaseProvider,
      a_2<FingerprintLoginChecker> isUserLoginPreferenceFingerprintUseCaseProvider,
      a_2<IsBiometricSupportedUseCase> isBiometricSupportedUseCaseProvider) {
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
    // All seven types differ, so a reordering here fails to compile rather than passing the wrong
    // object. The order must still match newInstance and the component's constructor.
    return newInstance(contextProvider.get(), identityDataStoreProvider.get(), userSettingsDataStoreProvider.get(), dynatraceRepositoryProvider.get(), isUserLoginPreferencePinUseCaseProvider.get(), isUserLoginPreferenceFingerprintUseCaseProvider.get(), isBiometricSupportedUseCaseProvider.get());
  }

  public static IprJwtBuilderComponent_Factory create(a_2<Context> contextProvider,
      a_2<IdentityDataStore> identityDataStoreProvider,
      a_2<UserSettingsDataStore> userSettingsDataStoreProvider,
      a_2<DynatraceRepository> dynatraceRepositoryProvider,
      a_2<PinLoginChecker> isUserLoginPreferencePinUseCaseProvider,
      a_2<FingerprintLoginChecker> isUserLoginPreferenceFingerprintUseCaseProvider,
      a_2<IsBiometricSupportedUseCase> isBiometricSupportedUseCaseProvider) {
    return new IprJwtBuilderComponent_Factory(contextProvider, identityDataStoreProvider, userSettingsDataStoreProvider, dynatraceRepositoryProvider, isUserLoginPreferencePinUseCaseProvider, isUserLoginPreferenceFingerprintUseCaseProvider, isBiometricSupportedUseCaseProvider);
  }

  /**
   * Lets callers construct the component directly from ready objects, skipping the held fields.
   */
  public static IprJwtBuilderComponent newInstance(Context context,
      IdentityDataStore identityDataStore, UserSettingsDataStore userSettingsDataStore,
      DynatraceRepository dynatraceRepository, PinLoginChecker isUserLoginPreferencePinUseCase,
      FingerprintLoginChecker isUserLoginPreferenceFingerprintUseCase,
      IsBiometricSupportedUseCase isBiometricSupportedUseCase) {
    return new IprJwtBuilderComponent(context, identityDataStore, userSettingsDataStore, dynatraceRepository, isUserLoginPreferencePinUseCase, isUserLoginPreferenceFingerprintUseCase, isBiometricSupportedUseCase);
  }
}
