/*
 * Converts a PayTo response body into the domain PayTo model, keeping active and inactive
 * agreements as separate lists. Both lists go through the same per-item mapper, which hands
 * details, more details, payment method and actions to their own helpers. Validation is strict in
 * two places: a status outside the allowed set, or a PayID payment method without a display or
 * value, throws TokenFailure and stops the whole mapping. Null more-details and action lists
 * become empty lists instead of failing.
 */
package au.com.mivozo.marketplace.banking.payto.data.mapper

import app.error.TokenFailure
import au.com.mivozo.marketplace.banking.payto.data.model.PayToResponse
import au.com.mivozo.marketplace.base.data.banking.payid.mapper.mapDataToDomainPayIdType
import v1.PayTo
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody

fun mapDataToDomainPayTo(payToResponse: ResponseBody<PayToResponse>): PayTo {
    return payToResponse.mapAttributes {
        PayTo(
            activePayTo = activePayTos.mapDataToDomainPayToData(),
            inactivePayTo = inactivePayTos.mapDataToDomainPayToData()
        )
    }
}

/**
 * Items are mapped in order with no per-item recovery, so one invalid agreement throws and
 * discards the entire response.
 */
private fun List<PayToResponse.PayTos>.mapDataToDomainPayToData(): List<PayTo.PayToData> = map {
    // A null paymentMethodLinkId becomes an empty string, while an absent paymentMethod stays
    // null.
    PayTo.PayToData(
        id = it.id,
        iconUrl = it.iconUrl,
        name = it.name,
        category = it.category,
        status = it.status.mapStatus(),
        overview = it.overview,
        isAmendment = it.isAmendment,
        paymentMethodLinkId = it.paymentMethodLinkId.orEmpty(),
        disclaimer = it.disclaimer,
        details = it.details.mapDataToDomainDetails(),
        moreDetails = it.moreDetails.mapDataToDomainMoreDetails(),
        paymentMethod = it.paymentMethod?.mapDataToDomainPaymentMethod(),
        actions = it.actions.mapDataToDomainActions()
    )
}

/**
 * Type and account number are copied as they are; payIdDetails is filled only for the PayID type
 * and is null otherwise.
 */
private fun PayToResponse.PaymentMethod.mapDataToDomainPaymentMethod(): PayTo.PaymentMethod {
    return PayTo.PaymentMethod(
        paymentMethodType = paymentMethodType,
        payIdDetails = mapDataToDomainPayIdDetails(),
        accountNumber = accountNumber
    )
}

private fun List<PayToResponse.PayToDetail>.mapDataToDomainDetails(): List<PayTo.PayToDetail> =
    map {
        PayTo.PayToDetail(
            title = it.title,
            iconUrl = it.iconUrl,
            style = it.style,
            currentValue = it.currentValue,
            newValue = it.newValue
        )
    }

/**
 * A null actions list maps to an empty list, so callers never receive null.
 */
private fun List<PayToResponse.Action>?.mapDataToDomainActions(): List<PayTo.Action> = this?.map {
    PayTo.Action(
        title = it.title,
        type = it.type,
        style = it.style,
        linkId = it.linkId,
    )
} ?: emptyList()

private fun List<PayToResponse.MoreDetail>?.mapDataToDomainMoreDetails(): List<PayTo.MoreDetail> {
    return this?.map {
        PayTo.MoreDetail(
            title = it.title,
            payToDetails = it.payToDetails.mapDataToDomainDetails()
        )
    } ?: emptyList()
}

/**
 * For example, type "PayID" with display null makes the !! throw, and that is rethrown as
 * TokenFailure; any other type returns null without checking fields.
 */
private fun PayToResponse.PaymentMethod?.mapDataToDomainPayIdDetails(): PayTo.PayIdDetails? {
    if (this == null || paymentMethodType != PAYMENT_METHOD_TYPE_PAY_ID) return null
    // Missing PayID fields are reported as a TokenFailure
    return try {
        PayTo.PayIdDetails(
            type = type.mapDataToDomainPayIdType(),
            display = this.display!!,
            value = value!!
        )
    } catch (e: NullPointerException) {
        throw TokenFailure()
    }
}

private fun String?.mapStatus(): String {
    // Example: "Paused" passes through unchanged, while null or "paused" fails the exact match and
    // throws TokenFailure.
    return this?.takeIf { it in STATUSES } ?: throw TokenFailure()
}

private const val PAYMENT_METHOD_TYPE_PAY_ID = "PayID"
/**
 * The match is exact and case-sensitive, and mapStatus throws for any value not listed here.
 */
private val STATUSES = listOf("Active", "Cancelled", "Paused", "ActionRequired", "Pending")
