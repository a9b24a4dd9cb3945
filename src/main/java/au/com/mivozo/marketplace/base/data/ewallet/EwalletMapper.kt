/*
 * Maps the ewallet response and its meta into the domain Ewallet. The meta status decides how
 * strict the mapping is: "partial", in any letter case, allows a missing summary or epurchase
 * list, while any other status needs both or throws NullPointerException. Epurchases map all or
 * nothing.
 */
package au.com.mivozo.marketplace.base.data.ewallet

import au.com.mivozo.marketplace.base.data.ewallet.model.EwalletResponse
import app.datetime.toUri
import app.datetime.parseLocalDate
import au.com.mivozo.marketplace.common.data.base.model.ResponseBodyWithMeta

import app.ewallet.EpurchaseStatus
import app.ewallet.Ewallet
import formatting.DatePattern

import java.net.URISyntaxException
import java.time.LocalDate

fun mapToDomainEwalletResponse(ewalletResponse: ResponseBodyWithMeta<EwalletResponse, EwalletResponse.Meta>): Ewallet {
    // A missing meta, data or attributes throws NullPointerException to the caller instead of
    // mapping to null.
    val ewalletMeta = ewalletResponse.meta!!
    return if (ewalletMeta.status.equals(EWALLET_RESPONSE_STATUS_PARTIAL, ignoreCase = IGNORE_TEXT_CASE)) {
        ewalletResponse.data!!.attributes!!.mapToDomainPartialResponse(ewalletMeta)
    } else {
        ewalletResponse.data!!.attributes!!.mapToDomainCompleteResponse(ewalletMeta)
    }
}

/**
 * This only checks that both parts exist, then reuses the partial mapping, so the epurchase list
 * can still end up null.
 */
private fun EwalletResponse.mapToDomainCompleteResponse(meta: EwalletResponse.Meta) =
    if (summary != null && epurchases != null) {
        mapToDomainPartialResponse(meta)
    } else {
        throw NullPointerException()
    }

private fun EwalletResponse.mapToDomainPartialResponse(meta: EwalletResponse.Meta) =
    Ewallet(
        summary.mapToDomainSummary(),
        epurchases.mapToDomainEpurchases(),
        meta.hasMoreEpurchasesAvailable
    )

private fun EwalletResponse.Summary?.mapToDomainSummary() =
    this?.let {
        Ewallet.Summary(balanceAmount = it.balanceAmount, savingsAmount = it.savingsAmount)
    }

/**
 * One bad item, with a missing required field or a URISyntaxException, turns the whole list into
 * null rather than dropping that item.
 */
private fun List<EwalletResponse.Epurchase>?.mapToDomainEpurchases(): List<Ewallet.Epurchase>? =
    try {
        this?.map {
            // An empty or null logoUrl maps to null, and the !! turns it into the
            // NullPointerException caught below.
            Ewallet.Epurchase(
                status = mapToDomainEpurchaseStatus(it.status!!, it.viewed!!),
                productName = it.productName!!,
                retailerName = it.retailerName!!,
                logoUrl = it.logoUrl.mapToURI()!!,
                epurchaseUrl = it.epurchaseUrl.mapToURI(),
                expiryDate = it.expiryDate.mapToDomainExpiryDate()
            )
        }
    } catch (exception: NullPointerException) {
        null
    } catch (exception: URISyntaxException) {
        null
    }

/**
 * A status matching PENDING, ignoring case, wins whatever the viewed flag is; otherwise viewed
 * true gives COMPLETE and false gives NEW.
 */
private fun mapToDomainEpurchaseStatus(status: String, isViewed: Boolean) =
    when {
        status.equals(EpurchaseStatus.PENDING.toString(), ignoreCase = IGNORE_TEXT_CASE) -> EpurchaseStatus.PENDING
        isViewed -> EpurchaseStatus.COMPLETE
        else -> EpurchaseStatus.NEW
    }

/**
 * Empty and null both give null, so toUri only ever sees non-empty text.
 */
private fun String?.mapToURI() =
    if (this.isNullOrEmpty()) null else this.toUri()

private fun String?.mapToDomainExpiryDate(): LocalDate? = this?.let {
    it.parseLocalDate(DatePattern.ISO_DATE_PATTERN)
}

private const val EWALLET_RESPONSE_STATUS_PARTIAL = "partial"
private const val IGNORE_TEXT_CASE = true
