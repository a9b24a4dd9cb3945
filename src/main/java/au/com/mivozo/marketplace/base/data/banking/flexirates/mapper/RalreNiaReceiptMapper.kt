/*
 * Converts a receipt response body into the domain receipt, with mapAttributes exposing the
 * response attributes as the receiver. createdDate is parsed into a calendar value. The end period
 * option, term and account go through the shared banking mappers, while amount and rate are copied
 * unchanged.
 */
package au.com.mivozo.marketplace.base.data.banking.flexirates.mapper

import app.datetime.parseCalendar
import au.com.mivozo.marketplace.bankingcommon.data.flexirates.mapper.mapToDomainEndPeriodOption
import au.com.mivozo.marketplace.bankingcommon.data.flexirates.mapper.mapDataToDomainRalreNiaTerm
import au.com.mivozo.marketplace.bankingcommon.data.flexirates.mapper.mapDataToDomainRalreNiaAccount
import au.com.mivozo.marketplace.bankingcommon.data.flexirates.model.RalreNiaReceipt
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import ralrenia.model.RalreNiaReceipt as RalreNiaReceipt2

internal fun mapToRalreNiaReceipt(receiptResponse: ResponseBody<RalreNiaReceipt>): RalreNiaReceipt2 =
    receiptResponse.mapAttributes {
        RalreNiaReceipt2(
            createdDate = createdDate.parseCalendar(),
            endPeriodOption = mapToDomainEndPeriodOption(endPeriodOption),
            amount = amount,
            rate = rate,
            term = mapDataToDomainRalreNiaTerm(term),
            account = mapDataToDomainRalreNiaAccount(account)
        )
    }
