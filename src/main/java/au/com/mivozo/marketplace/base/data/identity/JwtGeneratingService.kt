/*
 * Builds short-lived JWTs that carry one caller-chosen claim alongside the stored username and the
 * app installation id. Each token is signed with RS512 using the device's private signing key from
 * IdentityDataStore.
 */
package au.com.mivozo.marketplace.base.data.identity

import app.analytics.Analytics2
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date

class JwtGeneratingService(
    private val identityDataStore: IdentityDataStore,
    private val userSettingsDataStore: UserSettingsDataStore,
    private val dynatraceRepository: Analytics2
) {
    fun generateJwtForClaim(claimName: String, claimValue: String): String {
        // This holds the expiry, not the current time: local time plus five minutes, so 10:00
        // gives 10:05. It is also what gets logged.
        val now = LocalDateTime.now().plusMinutes(JWT_EXPIRY_DURATION_MINUTES)
        dynatraceRepository.logEvent("Generating JWT for Claim for " + now)

        val claimJwtBuilder = Jwts.builder()
            .claim(JWT_CLAIM_USERNAME, userSettingsDataStore.username)
            .claim(claimName, claimValue)
            .claim(JWT_CLAIM_APP_INSTALL_ID, identityDataStore.getMivozoAnonymousId())
            .setExpiration(Date.from(now.atZone(ZoneId.systemDefault()).toInstant()))
            .signWith(identityDataStore.privateDeviceSigningKey, SignatureAlgorithm.RS512)

        // compact() signs and serialises the token into its dot-separated header, payload and
        // signature form.
        return claimJwtBuilder.compact()
    }

    private companion object {
        const val JWT_CLAIM_USERNAME = "userName"

        const val JWT_CLAIM_APP_INSTALL_ID = "appInstId"

        const val JWT_EXPIRY_DURATION_MINUTES = 5L
    }
}
