/*
 * Holds identity and session state. Tokens, error context and the session flag live only in
 * memory, and other values are kept in PreferenceStore under fixed keys. The biometric token ID
 * and the device signing keys pass through EncryptionConverterRouterRepository on every write and
 * read. The private signing key is rebuilt from the decrypted PKCS#8 bytes each time it is read.
 * Reading a missing session token emits a session expiry, and the stepped-up token is cleared when
 * it is read.
 */
package au.com.mivozo.marketplace.common.data.identity

import app.error.AuthenticationError
import app.links.AppUrl
import au.com.mivozo.marketplace.common.application.SessionExpirySubject
import au.com.mivozo.marketplace.common.data.identity.enumeration.SessionExpiry
import au.com.mivozo.marketplace.common.data.identity.model.AuthenticationToken
import brand.Brand
import session.LoggedInStatus
import checklist.PreferenceStore
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.spec.PKCS8EncodedKeySpec

open class IdentityDataStore(
    private val encryptionConverterRouterRepository: EncryptionConverterRouterRepository,
    private val forceLogoutTrigger: SessionExpirySubject,
) {
    /**
     * Each read decrypts and parses the key again, with no caching. The stored bytes must be a
     * PKCS#8 RSA key, otherwise generatePrivate throws.
     */
    val privateDeviceSigningKey: PrivateKey
        get() {
            val encodedKeySpec = PKCS8EncodedKeySpec(this.encodedPrivateSigningKey)
            val keyFactory = KeyFactory.getInstance(SIGNING_KEY_ALGORITHM) // RSA
            return keyFactory.generatePrivate(encodedKeySpec)
        }

    /**
     * Returns null for any brand other than the three listed.
     */
    fun getBrandRegistrationForgotPasswordUrl(
        brand: Brand
    ) = when (brand) {
        Brand.AAMI -> AppUrl.AAMI_FORGOT_PASSWORD.url
        Brand.GIO -> AppUrl.GIO_FORGOT_PASSWORD.url
        Brand.SHANNONS -> AppUrl.SHANNONS_FORGOT_PASSWORD.url
        else -> null
    }

    var marketingCloudId: String
        get() = PreferenceStore.get(MARKETING_CLOUD_ID_KEY, "")
        set(value) {
            PreferenceStore.put(MARKETING_CLOUD_ID_KEY, value)
        }

    /**
     * Passing null as the default makes a missing entry read as null rather than a string.
     */
    var obfuscatedCustomerId: String?
        get() = PreferenceStore.get(OBFUSCATED_CUSTOMER_ID_KEY, null) as String?
        set(value) {
            PreferenceStore.put(OBFUSCATED_CUSTOMER_ID_KEY, value)
        }

    var emailVerificationToken: String? = null
    var loggedInStatus: LoggedInStatus
        get() {
            // With nothing stored, this reads as LOGGED_OUT. valueOf throws on any string that is
            // not a constant name, which is why the setter stores value.name.
            val value = PreferenceStore.get(LOGGED_IN_STATUS_KEY, "LOGGED_OUT")
            return LoggedInStatus.valueOf(value)
        }
        set(value) {
            PreferenceStore.put(LOGGED_IN_STATUS_KEY, value.name)
        }

    /**
     * These plain fields are not persisted and reset when the object is recreated.
     */
    var isSessionActive: Boolean = false
    var temporaryAuthenticationToken: AuthenticationToken? = null
    var authenticationToken: AuthenticationToken? = null
    var lowAssuranceAuthenticationToken: AuthenticationToken? = null
    private var steppedUpToken: AuthenticationToken? = null

    /**
     * Returns the token unchanged. Every call that finds it null also emits REFRESH_TOKEN_ERROR to
     * force a logout.
     */
    fun getSessionToken(): AuthenticationToken? = authenticationToken.also {
        if (authenticationToken == null) {
            forceLogoutTrigger.emitSessionExpiry(SessionExpiry.REFRESH_TOKEN_ERROR)
        }
    }

    // The stepped up token can only be read once
    fun getSteppedUpToken(): AuthenticationToken? = steppedUpToken.also { steppedUpToken = null }
    /**
     * Generates and persists an ID on the first call, so later calls return the same ID until it
     * is reset.
     */
    fun getMivozoAnonymousId(): String {
        if (PreferenceStore.get(MIVOZO_ANONYMOUS_ID_KEY, null) as String? == null) {
            PreferenceStore.put(MIVOZO_ANONYMOUS_ID_KEY, AnonymousIdGenerator.generateAnonymousId())
        }
        return PreferenceStore.getValue(MIVOZO_ANONYMOUS_ID_KEY) as String
    }

    /**
     * The next getMivozoAnonymousId call then generates a fresh ID.
     */
    fun resetMivozoAnonymousId() {
        PreferenceStore.put(MIVOZO_ANONYMOUS_ID_KEY, null)
    }

    /**
     * Keeps the context reference and transaction token from the error in memory for a later
     * authentication step.
     */
    fun saveUnauthorizedError(error: AuthenticationError) {
        authenticationContextRef = error.authenticationContextRef
        transactionAuthenticationToken = error.transactionAuthenticationToken
    }

    fun setMivozoAnonymousId(value: String) {
        PreferenceStore.put(MIVOZO_ANONYMOUS_ID_KEY, value)
    }

    var authenticationContextRef: String? = null
    var transactionAuthenticationToken: String? = null
    /**
     * The getter decrypts the stored string and the setter encrypts before storing, so
     * PreferenceStore never holds the plain value.
     */
    var biometricTokenID: String?
        get() = encryptionConverterRouterRepository
            .decryptString(PreferenceStore.getValue(BIOMETRIC_TOKEN_ID_KEY) as String?)
        set(value) {
            PreferenceStore.put(BIOMETRIC_TOKEN_ID_KEY, encryptionConverterRouterRepository.encryptString(value))
        }
    var encodedPrivateSigningKey: ByteArray?
        get() = encryptionConverterRouterRepository
            .decrypt(PreferenceStore.getValue(PRIVATE_DEVICE_SIGNING_KEY_KEY) as ByteArray?)
        set(value) {
            PreferenceStore.put(PRIVATE_DEVICE_SIGNING_KEY_KEY, encryptionConverterRouterRepository.encrypt(value))
        }

    @Suppress("AutoboxingStateValue")
    var publicDeviceSigningKey: ByteArray?
        get() = encryptionConverterRouterRepository
            .decrypt(PreferenceStore.getValue(PUBLIC_DEVICE_SIGNING_KEY_KEY) as ByteArray?)
        set(value) {
            PreferenceStore.put(PUBLIC_DEVICE_SIGNING_KEY_KEY, encryptionConverterRouterRepository.encrypt(value))
        }

    /**
     * The token stays until the next getSteppedUpToken call, which clears it.
     */
    fun setSteppedUpToken(steppedUpToken: AuthenticationToken?) {
        this.steppedUpToken = steppedUpToken
    }

    /**
     * These are preference key names, so changing one leaves the previously stored value
     * unreachable.
     */
    private companion object {
        const val SIGNING_KEY_ALGORITHM = "RSA"
        const val PRIVATE_DEVICE_SIGNING_KEY_KEY = "iuhiu3298hnwkjhed"
        const val PUBLIC_DEVICE_SIGNING_KEY_KEY = "j9832h7d297h281e"
        const val BIOMETRIC_TOKEN_ID_KEY = "q3256b6d320m925g"
        const val LOGGED_IN_STATUS_KEY = "bgfiuesgc78fds"
        const val OBFUSCATED_CUSTOMER_ID_KEY = "kubin3p98923jnx"
        const val MARKETING_CLOUD_ID_KEY = "9823ho9823h8kjh32d"

        /**
         * Declared internal, unlike the other keys.
         */
        internal const val MIVOZO_ANONYMOUS_ID_KEY = "SdjahsdAi8a7I9287D"
    }
}
