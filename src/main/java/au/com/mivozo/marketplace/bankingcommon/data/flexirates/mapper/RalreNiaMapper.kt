/*
 * Converts the flexi-rate data models for accounts, offers, terms and deposits into their domain
 * counterparts. Offer and deposit mapping share the term and end-period-option helpers, so
 * end-period strings become RenewalAction values through one rule. Account numbers go through the
 * shared mapAccountNumber.
 */
package au.com.mivozo.marketplace.bankingcommon.data.flexirates.mapper

import app.datetime.parseToCalendar
import app.model2.RalreNia as DalneBex
import au.com.mivozo.marketplace.bankingcommon.data.account.model.RalreNia
import au.com.mivozo.marketplace.bankingcommon.data.base.mapAccountNumber
import au.com.mivozo.marketplace.bankingcommon.data.flexirates.model.RalreNiaAccount
import au.com.mivozo.marketplace.bankingcommon.data.flexirates.model.RalreNiaOffer
import au.com.mivozo.marketplace.bankingcommon.data.flexirates.model.RalreNiaTerm
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBody
import ralrenia.model.RalreNiaAccount as RalreNiaAccount2
import ralrenia.model.RalreNiaOffer as RalreNiaOffer2
import ralrenia.model.RalreNiaTerm as RalreNiaTerm2
import renewal.RenewalAction

/**
 * Compared without regard to case; it is the only string that maps to RENEW.
 */
private const val RALRENIA_END_PERIOD_OPTION_RENEW = "RENEW"


/**
 * Copies every field unchanged except the number, which throws TokenFailure when its value is
 * null.
 */
fun mapDataToDomainRalreNiaAccount(ralreNiaAccount: RalreNiaAccount): RalreNiaAccount2 {
    return ralreNiaAccount.run {
        RalreNiaAccount2(
            number = mapAccountNumber(this.number),
            bsb = this.bsb,
            name = this.name,
            availableBalance = this.availableBalance,
            currentBalance = this.currentBalance
        )
    }
}


/**
 * Each entry's id and attributes must be non-null, or the !! throws NullPointerException; when
 * mapDataNotNull yields null, an empty list is returned.
 */
fun mapDataToDomainRalreNiaOffers(ralreNiaOffersResponse: ListResponseBody<RalreNiaOffer>): List<RalreNiaOffer2> =
    ralreNiaOffersResponse.mapDataNotNull {
        mapDataToDomainRalreNiaOffersAll(id!!, attributes!!)
    } ?: emptyList()

private fun mapDataToDomainRalreNiaOffersAll(id: String, offer: RalreNiaOffer): RalreNiaOffer2 =
    RalreNiaOffer2(
        id = id,
        account = offer.account,
        rate = offer.rate,
        term = mapDataToDomainRalreNiaTerm(offer.term),
        special = offer.special,
        primary = offer.primary,
        supportedEndPeriodOptions = mapToDomainSupportedEndPeriodOptions(offer.supportedEndPeriodOptions)
    )

/**
 * Duration is copied as is; both date strings are converted with parseToCalendar.
 */
fun mapDataToDomainRalreNiaTerm(ralreNiaTerm: RalreNiaTerm): RalreNiaTerm2 {
    return RalreNiaTerm2(
        duration = ralreNiaTerm.duration,
        startDate = ralreNiaTerm.startDate.parseToCalendar(),
        endDate = ralreNiaTerm.endDate.parseToCalendar()
    )
}

/**
 * Arguments are positional, so their order must match RalreNiaPeriod's constructor.
 */
private fun mapToDomainEndPeriod(period: RalreNia.Period): DalneBex.Period =
    DalneBex.Period(period.duration,period.endDate,period.dateRange)

/**
 * Case-insensitive, so "renew" or "Renew" give RENEW, while any other string, including an empty
 * one or "RELEASE", gives RELEASE.
 */
fun mapToDomainEndPeriodOption(endPeriodOption: String) : RenewalAction =
    if (endPeriodOption.equals(RALRENIA_END_PERIOD_OPTION_RENEW, ignoreCase = true))
        RenewalAction.RENEW
    else
        RenewalAction.RELEASE

/**
 * The chosen option and the supported options go through the same case-insensitive rule.
 */
fun mapToDomainFlexiRates(ralreNia: RalreNia) : DalneBex =
    ralreNia.run {
        DalneBex(
            id = id,
            amount = amount,
            interestRate = interestRate,
            endPeriodOption = mapToDomainEndPeriodOption(endPeriodOption),
            supportedEndPeriodOptions = mapToDomainSupportedEndPeriodOptions(supportedEndPeriodOptions),
            period = mapToDomainEndPeriod(this.period)
        )
    }

/**
 * Keeps the input order and any duplicates; an empty list maps to an empty list.
 */
fun mapToDomainSupportedEndPeriodOptions(supportedEndPeriodOptions: List<String>): List<RenewalAction> =
    supportedEndPeriodOptions.map { mapToDomainEndPeriodOption(it) }
