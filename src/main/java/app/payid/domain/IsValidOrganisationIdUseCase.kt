/*
 * Accepts an organisation ID only if it matches the organisation regex and has at least two
 * characters.
 */
package app.payid.domain

import filter.AsYouTypeFilterType

class IsValidOrganisationIdUseCase {

    operator fun invoke(organisationId: String): Boolean =
        organisationId.matches(AsYouTypeFilterType.PAYID_PAYMENT_ORGANISATION_ID.filterRegex) &&
            organisationId.length >= 2

    private companion object
}
