/*
 * Converts transfer receipt responses into domain receipts for biller, payee, PayID and
 * own-account transfers. Each mapper reads the response attributes through mapAttributes and
 * asserts the required fields with !!. It parses the receipt date with the Brisbane zone and
 * passes account and payee conversion to other mappers. The biller, payee and self mappers turn
 * any NullPointerException raised during mapping into TokenFailure.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.mapper

import au.com.mivozo.marketplace.base.data.banking.payid.mapper.mapDataToDomainPayIdPayee
import au.com.mivozo.marketplace.base.data.banking.payid.model.TransferToPayIdResponse
import au.com.mivozo.marketplace.base.data.banking.transfer.model.TransferToBillerReceipt
import au.com.mivozo.marketplace.base.data.banking.transfer.model.TransferToOthersReceipt
import au.com.mivozo.marketplace.base.data.banking.transfer.model.TransferToSelfReceipt
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import app.payid.model.TransferToPayIdReceipt
import java.time.ZoneId
import app.error.TokenFailure
import app.account.biller.PayeeTransferReceipt
import app.account.biller.TransferReceipt
import app.account.biller.SelfTransferReceipt
import app.datetime.parseDateTimeInZone

/**
 * This zone id is applied to every receipt date string, and Brisbane keeps a fixed offset with no
 * daylight saving.
 */
private const val TIME_ZONE_BRISBANE = "Australia/Brisbane"

@Throws(TokenFailure::class)
fun mapTransferToBillerReceipt(receiptResponseTo: ResponseBody<TransferToBillerReceipt>): TransferReceipt =
    try {
        // A null in receiptNumber, receiptDate, fromAccount, toBiller or amount throws at its !!.
        // For example, a response without receiptDate ends in TokenFailure rather than a receipt.
        // The catch also covers NullPointerExceptions raised inside the account and biller
        // mappers.
        receiptResponseTo.mapAttributes {
            TransferReceipt(
                receiptNumber = receiptNumber!!,
                receiptDate = receiptDate!!.parseDateTimeInZone(zoneId = ZoneId.of(TIME_ZONE_BRISBANE)),
                fromAccount = mapDataToDomainTransferAccount(fromAccount!!),
                toAccount = mapDataToDomainBiller(toBiller!!),
                amount = amount!!
            )
        }
    } catch (e: NullPointerException) {
        throw TokenFailure()
    }

@Throws(TokenFailure::class)
fun mapTransferToOthersReceipt(receiptResponse: ResponseBody<TransferToOthersReceipt>): PayeeTransferReceipt =
    try {
        receiptResponse.mapAttributes {
            // description and endToEndPaymentIdentifier may stay null. realTime is true only when
            // showOskoReceipt is exactly true, so a missing flag gives false.
            PayeeTransferReceipt(
                receiptNumber = receiptNumber!!,
                receiptDate = receiptDate!!.parseDateTimeInZone(zoneId = ZoneId.of(TIME_ZONE_BRISBANE)),
                fromAccount = mapDataToDomainTransferAccount(fromAccount!!),
                toAccount = mapDataToDomainPayee(toAccount!!),
                amount = amount!!,
                description = description,
                endToEndPaymentIdentifier = endToEndPaymentIdentifier,
                realTime = showOskoReceipt == true
            )
        }
    } catch (e: NullPointerException) {
        throw TokenFailure()
    }

fun mapTransferToPayIdReceipt(responseResponse: ResponseBody<TransferToPayIdResponse>): TransferToPayIdReceipt = responseResponse.mapAttributes {
    // toAccount?.aliasId!! throws when either toAccount or its aliasId is null, before
    // mapDataToDomainPayIdPayee runs. showOskoLogo follows the same rule, where null counts as
    // false.
    TransferToPayIdReceipt(
        receiptNumber = receiptNumber!!,
        receiptDate = receiptDate!!.parseDateTimeInZone(zoneId = ZoneId.of(TIME_ZONE_BRISBANE)),
        fromAccount = mapDataToDomainTransferAccount(fromAccount!!),
        toAccount = mapDataToDomainPayIdPayee(toAccount?.aliasId!!, toAccount),
        amount = amount!!,
        description = description,
        endToEndId = endToEndId,
        showOskoLogo = showOskoLogo == true
    )
}

@Throws(TokenFailure::class)
fun mapTransferToSelfReceipt(receiptResponse: ResponseBody<TransferToSelfReceipt>): SelfTransferReceipt =
    try {
        receiptResponse.mapAttributes {
            // Both sides are the customer's own accounts, so each one goes through
            // mapDataToDomainTransferAccount. The response description becomes the optional
            // reference.
            SelfTransferReceipt(
                receiptNumber = receiptNumber!!,
                receiptDate = receiptDate!!.parseDateTimeInZone(zoneId = ZoneId.of(TIME_ZONE_BRISBANE)),
                fromAccount = mapDataToDomainTransferAccount(fromAccount!!),
                toAccount = mapDataToDomainTransferAccount(toAccount!!),
                amount = amount!!,
                reference = description
            )
        }
    } catch (e: NullPointerException) {
        throw TokenFailure()
    }
