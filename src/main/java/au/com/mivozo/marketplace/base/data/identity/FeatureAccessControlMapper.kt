/*
 * Converts stored feature restrictions into domain ones, turning each entry's required control
 * strings into authentication step types.
 */
package au.com.mivozo.marketplace.base.data.identity

import au.com.mivozo.marketplace.base.data.identity.model.FeatureRestriction
import app.auth7.FeatureRestriction as DomainFeatureRestriction
import app.verification2.AuthStepType

internal fun mapToDomainFeatureRestrictions(
    featureRestrictions: List<FeatureRestriction>
) : List<DomainFeatureRestriction> {
    return featureRestrictions.map {
        DomainFeatureRestriction(
            domain = it.domain,
            feature = it.feature,
            restrictions = it.requiredControls.mapToRestrictions()
        )
    }
}

/**
 * Returns null if any control is not one of the three known strings; for example,
 * ["authenticated", "other"] gives null. Otherwise the steps follow a fixed order regardless of
 * input order or duplicates, so ["linkedBankAccount", "authenticated", "authenticated"] gives
 * [AUTHENTICATION, LINK_BANK_ACCOUNT], and an empty list gives an empty list.
 */
private fun List<String>.mapToRestrictions(): List<AuthStepType>?{
    return if (any { it != AUTHENTICATED && it != EMAIL_VERIFIED && it!= BANK_ACCOUNT_LINKED })
        null
    else{
        val result = mutableListOf<AuthStepType>()
        if (contains(AUTHENTICATED))
            result.add(AuthStepType.AUTHENTICATION)
        if (contains(EMAIL_VERIFIED))
            result.add(AuthStepType.EMAIL_VERIFICATION)
        if (contains(BANK_ACCOUNT_LINKED))
            result.add(AuthStepType.LINK_BANK_ACCOUNT)

        return result
    }
}

const val AUTHENTICATED = "authenticated"
const val EMAIL_VERIFIED = "verifiedEmail"
const val BANK_ACCOUNT_LINKED = "linkedBankAccount"
