/*
 * Builds request bodies for the two write calls. Creation uses type createRalreNia and carries the
 * offer id, the amount and the end period option enum's name. Editing uses type modifyRalreNia and
 * carries only an end period option string, derived from a RenewalAction.
 */
package au.com.mivozo.marketplace.base.data.banking.flexirates.mapper

import au.com.mivozo.marketplace.bankingcommon.data.flexirates.model.RalreNiaEditRequest
import au.com.mivozo.marketplace.bankingcommon.data.flexirates.model.RalreNiaRequest
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import ralrenia.model.RalreNiaEdit
import ralrenia.model.RalreNiaSummary as RalreNiaSummary2
import renewal.RenewalAction

private const val RALRENIA_UPDATE ="modifyRalreNia"
private const val RALRENIA_CREATE = "createRalreNia"
private const val RALRENIA_RELEASE = "Release"
private const val RALRENIA_RENEW = "Renew"

internal fun mapToRalreNiaRequest(ralreNiaSummary: RalreNiaSummary2): RequestBody<RalreNiaRequest> =
    RequestBody(
        type = RALRENIA_CREATE,
        attributes = RalreNiaRequest(
            ralreNiaOfferId = ralreNiaSummary.ralreNiaOfferId,
            endPeriodOption = ralreNiaSummary.ralreNiaEndPeriodOption.name,
            amount = ralreNiaSummary.amount
        )
    )

internal fun mapToRalreNiaEditRequest(ralreNiaEdit: RalreNiaEdit): RequestBody<RalreNiaEditRequest> =
    RequestBody(
        type = RALRENIA_UPDATE,
        attributes = RalreNiaEditRequest(
            endPeriodOption = ralreNiaEdit.endPeriodOption.mapDomainEndPeriodOptionToDataString()
        )
    )

/**
 * RENEW maps to Renew, and every other RenewalAction value falls to Release.
 */
private fun RenewalAction.mapDomainEndPeriodOptionToDataString(): String {
    return when(this) {
        RenewalAction.RENEW -> RALRENIA_RENEW
        else -> RALRENIA_RELEASE
    }
}
