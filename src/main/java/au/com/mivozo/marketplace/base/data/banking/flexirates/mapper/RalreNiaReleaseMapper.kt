/*
 * Builds the domain release summary from a response body, taking the id from the body's data and
 * the amount, rate, interest to be paid and confirmation code from its attributes.
 */
package au.com.mivozo.marketplace.base.data.banking.flexirates.mapper

import au.com.mivozo.marketplace.bankingcommon.data.flexirates.model.RalreNiaReleaseSummaryResponse
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import ralrenia.model.RalreNiaReleaseSummary

internal fun mapDataToDomainReleaseSummary(ralreNiaReleaseSummary: ResponseBody<RalreNiaReleaseSummaryResponse>): RalreNiaReleaseSummary =
        ralreNiaReleaseSummary.mapAttributes {
            // Both data and its id are force-unwrapped, so a response lacking either throws a
            // NullPointerException here.
            ralreNiaReleaseSummary.data!!.let {
                RalreNiaReleaseSummary(
                        id = it.id!!,
                        amount = amount,
                        rate = rate,
                        interestToBePaid = interestToBePaid,
                        confirmationCode = confirmationCode
                )
            }
        }
