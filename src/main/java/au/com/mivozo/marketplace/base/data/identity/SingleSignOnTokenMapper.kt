package au.com.mivozo.marketplace.base.data.identity

import app.auth7.SingleSignOnToken
import au.com.mivozo.marketplace.base.data.identity.model.SingleSignOnTokenResponse

/**
 * Maps a [SingleSignOnTokenResponse] to its corresponding domain model.
 *
 * @return The mapped [SingleSignOnToken] domain model.
 */
fun mapToDomainSingleSignOn(singleSignOnResponse: SingleSignOnTokenResponse) = SingleSignOnToken(
    singleSignOnToken = singleSignOnResponse.token,
    forgeRockToken = singleSignOnResponse.forgeRockToken ?: ""
)
