/*
 * Wires up the identity and account layer, with every provider building a new object on each call.
 * Several providers take one or more Retrofit clients that only their parameter names tell apart,
 * so the caller decides which client goes where. IdentityDataStore feeds the
 * authentication-method, identity, registration and user services. UserSettingsDataStore feeds
 * only the registration and user services, and both stores are built on the same encryption
 * converter type.
 */
package app.di3

import android.content.Context

import androidx.biometric.BiometricManager
import androidx.core.hardware.fingerprint.FingerprintManagerCompat

import app.analytics.Analytics2
import au.com.mivozo.marketplace.base.data.banking.card.CardDataStore
import au.com.mivozo.marketplace.base.data.banking.braravio.store.BraraVioDataStore
import au.com.mivozo.marketplace.base.data.identity.FeatureAccessControlDataStore
import au.com.mivozo.marketplace.base.data.identity.IdentityService
import au.com.mivozo.marketplace.base.data.identity.JwtGeneratingService
import au.com.mivozo.marketplace.base.data.identity.RegistrationService
import au.com.mivozo.marketplace.base.data.identity.SingleSignOnService
import au.com.mivozo.marketplace.base.data.identity.UserService
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.SessionExpirySubject
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.identity.EncryptionConverterRouterRepository
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import au.com.mivozo.marketplace.common.data.identity.SecureKeyDataStore
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore
import device.DeviceRepository
import app.account.repository.AuthenticationMethodService
import app.account.repository.BiometricService
import app.account.repository.FeatureAccessService
import app.account.repository.FingerprintAuthenticator
import repository.SingleSignOnRepository
import app.account.repository.UserAccountService
import app.account.repository.UserLocalStore

import retrofit2.Retrofit

class IdentityModule {

	/**
	 * Builds AuthenticationMethodReferenceService from the OAuth-named Retrofit client and the
	 * identity store; the Retrofit type does not enforce that the OAuth client is the one passed.
	 */
	fun provideAuthenticationMethodReferenceService(
        oauthRetrofit: Retrofit,
        identityDataStore: IdentityDataStore,
		dynatraceRepository: Analytics2
	): AuthenticationMethodService =
		au.com.mivozo.marketplace.base.data.identity.AuthenticationMethodReferenceService(
			oauthRetrofit,
			identityDataStore,
			dynatraceRepository
		)

	/**
	 * Puts the androidx BiometricManager behind the BiometricService type, so callers use that
	 * type instead of the androidx class.
	 */
	fun provideBiometricService(
        dynatraceRepository: Analytics2,
        biometricManager: BiometricManager
	): BiometricService =
		au.com.mivozo.marketplace.base.data.identity.BiometricManagerService(
			dynatraceRepository,
			biometricManager
		)

	// The data store is internal to its package, so these two are internal too; Java keeps the plain names.
	@JvmName("provideFeatureAccessControlService")
	internal fun provideFeatureAccessControlService(
        dataStore: FeatureAccessControlDataStore,
        context: Context,
        dynatraceRepository: Analytics2
	): FeatureAccessService =
		au.com.mivozo.marketplace.base.data.identity.FeatureAccessControlService(
			dataStore,
			context,
			dynatraceRepository
		)

	/**
	 * Wraps FingerprintManagerCompat, the androidx compatibility class for fingerprint hardware,
	 * as a FingerprintAuthenticator.
	 */
	fun provideFingerprintAuthenticationService(
        fingerprintManager: FingerprintManagerCompat,
        dynatraceRepository: Analytics2
	): FingerprintAuthenticator =
		au.com.mivozo.marketplace.base.data.identity.FingerprintAuthenticationService(
			fingerprintManager,
			dynatraceRepository
		)

	/**
	 * IdentityService also takes a SessionExpirySubject, as sessionExpiryTrigger; the two get one
	 * shared subject only if the caller passes the same object to both, because
	 * provideSessionExpiryTrigger makes a new one on each call.
	 */
	fun provideIdentityDataStore(
        encryptionConverter: EncryptionConverterRouterRepository,
        forceLogoutTrigger: SessionExpirySubject
	): IdentityDataStore = IdentityDataStore(encryptionConverter, forceLogoutTrigger)

	/**
	 * Both Retrofit arguments have the same type and are passed on by position. Swapping
	 * basicAuthRetrofit and basicLowLevelAssuranceBraraVioRetrofit still compiles but hands
	 * IdentityService the wrong client.
	 */
	fun provideIdentityService(
        basicAuthRetrofit: Retrofit,
        basicLowLevelAssuranceBraraVioRetrofit: Retrofit,
        identityDataStore: IdentityDataStore,
        config: AppConfig,
        sessionExpiryTrigger: SessionExpirySubject,
        cacheManager: CacheManager,
        jwtGeneratingService: JwtGeneratingService,
        cardDataStore: CardDataStore,
        braraVioDataStore: BraraVioDataStore,
        dynatraceRepository: Analytics2
	): IdentityRepository = IdentityService(
		basicAuthRetrofit,
		basicLowLevelAssuranceBraraVioRetrofit,
		identityDataStore,
		config,
		sessionExpiryTrigger,
		cacheManager,
		jwtGeneratingService,
		cardDataStore,
		braraVioDataStore,
		dynatraceRepository
	)

	/**
	 * Three Retrofit clients go to RegistrationService by position, in the order basic, OAuth,
	 * temporary; a swap still compiles but gives it the wrong client, the same risk as in
	 * provideIdentityService.
	 */
	fun provideRegistrationService(
        basicRetrofit: Retrofit,
        oauthRetrofit: Retrofit,
        temporaryRetrofit: Retrofit,
        dataStore: IdentityDataStore,
        userSettingsDataStore: UserSettingsDataStore,
        cacheManager: CacheManager,
        deviceRepository: DeviceRepository,
        dynatraceRepository: Analytics2
	): UserAccountService =
		RegistrationService(
			basicRetrofit,
			oauthRetrofit,
			temporaryRetrofit,
			dataStore,
			userSettingsDataStore,
			cacheManager,
			deviceRepository,
			dynatraceRepository
		)

	/**
	 * Single sign-on gets only the OAuth-named Retrofit client and the Analytics2 object, with no
	 * local store.
	 */
	fun provideSingleSignOnService(
        oAuthRetrofit: Retrofit,
		dynatraceRepository: Analytics2
	): SingleSignOnRepository =
		SingleSignOnService(oAuthRetrofit, dynatraceRepository)

	/**
	 * Built on the same encryption converter type as IdentityDataStore; its result is the settings
	 * store type that provideRegistrationService and provideUserService take.
	 */
	fun provideUserSettingsDataStore(
		encryptionConverter: EncryptionConverterRouterRepository
	): UserSettingsDataStore =
		UserSettingsDataStore(encryptionConverter)

	/**
	 * The two Retrofit clients share a type, and UserService takes the OAuth one first and the
	 * temporary one second, together with both the identity and user settings stores.
	 */
	fun provideUserService(
        oauthRetrofit: Retrofit,
        temporaryRetrofit: Retrofit,
        identityDataStore: IdentityDataStore,
        userDataStore: UserSettingsDataStore,
        dynatraceRepository: Analytics2
	): UserLocalStore =
		UserService(oauthRetrofit, temporaryRetrofit, identityDataStore, userDataStore, dynatraceRepository)

	@JvmName("provideFeatureAccessControlDataStore")
	internal fun provideFeatureAccessControlDataStore(): FeatureAccessControlDataStore = FeatureAccessControlDataStore()

	/**
	 * Takes no arguments, so every call yields an independent SecureKeyDataStore; no other
	 * provider in this module takes one.
	 */
	fun provideSecureKeyDataStore(): SecureKeyDataStore =
		SecureKeyDataStore()

	/**
	 * Returns a new subject on each call; see provideIdentityDataStore for why callers must reuse
	 * one instance to share it.
	 */
	fun provideSessionExpiryTrigger(): SessionExpirySubject =
		SessionExpirySubject()
}
