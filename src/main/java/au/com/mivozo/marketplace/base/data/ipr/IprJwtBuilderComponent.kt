/*
 * Builds short-lived RS512-signed JWTs for enabling or authenticating with PIN or biometrics, and
 * for reporting login preferences. Each public method starts from buildBaseJWT, which sets the
 * shared claims and the device signing key. Those claims are purpose, audience, issue and expiry
 * times, subject, brand, issuer and a random id. Each public method then adds its own claims and
 * compacts the result to a string. Every build also logs an analytics event.
 */
package au.com.mivozo.marketplace.base.data.ipr

import android.content.Context
import app.analytics.Analytics2
import app.res.R
import app.auth8.FingerprintLoginChecker
import app.auth8.IsBiometricSupportedUseCase
import app.auth8.PinLoginChecker
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore
import io.jsonwebtoken.JwtBuilder
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import java.time.Instant
import java.util.Date
import java.util.UUID

class IprJwtBuilderComponent(
    val context: Context,
    private val identityDataStore: IdentityDataStore,
    private val userSettingsDataStore: UserSettingsDataStore,
    private val dynatraceRepository: Analytics2,
    private val isUserLoginPreferencePinUseCase: PinLoginChecker,
    private val isUserLoginPreferenceFingerprintUseCase: FingerprintLoginChecker,
    private val isBiometricSupportedUseCase: IsBiometricSupportedUseCase
) {
    private fun buildBaseJWT(purpose: String): JwtBuilder {
        // Both times come from one Instant, so the expiration is exactly EXPIRY_SECS after issue;
        // for example, issued at 10:00:00 means expiring at 10:02:00.
        val (startDate, endDate) = Instant.now().let { it to it.plusSeconds(EXPIRY_SECS) }
        dynatraceRepository.logEvent("Generating $purpose-JWT with $endDate")
        return Jwts.builder()
            .claim(PURPOSE, purpose)
            .setAudience(context.getString(R.string.ipr_iss) + "/" + context.getString(R.string.ipr_prn))
            .setIssuedAt(Date.from(startDate))
            .setExpiration(Date.from(endDate))
            .setSubject(userSettingsDataStore.username)
            .claim(BRAND, context.getString(R.string.ipr_brand))
            .setIssuer(identityDataStore.getMivozoAnonymousId())
            .setId(UUID.randomUUID().toString())
            .signWith(identityDataStore.privateDeviceSigningKey, SignatureAlgorithm.RS512)
    }

    fun enableBioJwt(): String {
        // When no biometric token id is stored, the claim is still sent, as an empty string.
        return buildBaseJWT(BIO_ENABLE)
            .claim(BIOMETRIC_TOKEN, identityDataStore.biometricTokenID ?: "")
            .compact()
    }

    fun enablePinJwt(pin: String): String {
        return buildBaseJWT(PREFS_PIN_ENABLE).claim(PIN, pin).compact()
    }

    fun loginBioJwt(): String {
        return buildBaseJWT(PREFS_BIO_AUTH)
            .claim(BIOMETRIC_TOKEN, identityDataStore.biometricTokenID ?: "")
            .compact()
    }

    fun loginPinJwt(pin: String): String {
        return buildBaseJWT(PREFS_PIN_AUTH).claim(PIN, pin).compact()
    }

    fun preferenceJwt(): String {
        // bioEnabled is true only when the device supports biometrics and the fingerprint login
        // preference is on.
        return buildBaseJWT(PREFS_PURPOSE)
            .claim(BIO_ENABLED, (isBiometricSupportedUseCase.isBiometricSupported() && isUserLoginPreferenceFingerprintUseCase.isFingerprintLoginEnabled()))
            .claim(PIN_ENABLED, isUserLoginPreferencePinUseCase.isPinLoginEnabled())
            .compact()
    }

    private companion object {
        private const val EXPIRY_SECS = 120L
        private const val PREFS_BIO_AUTH = "BioAuthN"
        private const val PREFS_PIN_ENABLE = "PINEnable"
        private const val PREFS_PIN_AUTH = "PINAuthN"
        private const val PREFS_PURPOSE = "Preferences"
        private const val BIO_ENABLE = "BioEnable"
        private const val PIN = "pin"
        private const val BIO_ENABLED = "bioEnabled"
        private const val PIN_ENABLED = "pinEnabled"
        private const val PURPOSE = "purpose"
        private const val BRAND = "brand"
        private const val BIOMETRIC_TOKEN = "biometricToken"
    }
}
