/*
 * Converts JalroBex purchase response models into the app's domain purchase types, and builds the
 * request body for changing a repayment date. The public mappers for a single purchase and for a
 * purchases summary unwrap a ResponseBody through mapAttributes. Private helpers then convert the
 * nested repayments, statuses, source account, balances and account number. Optional date strings
 * are parsed with ISO_DATE_TIME_PATTERN, and status strings become PaymentStatus values through a
 * case-insensitive match.
 */
package au.com.mivozo.marketplace.banking.jalrobex.data.mapper

import app.datetime.parseLocalDateTime
import app.purchases.Purchase
import app.purchases.Purchases as Purchases2
import app.purchases.PurchasesSummary
import app.purchases.RepaymentStatus as RepaymentStatus2
import app.purchases.Status as Status2
import account.model.AccountNumber as AccountNumber2
import account.model.Balances as Balances2
import au.com.mivozo.marketplace.banking.jalrobex.data.model.PurchaseResponse
import au.com.mivozo.marketplace.banking.jalrobex.data.model.Purchases
import au.com.mivozo.marketplace.banking.jalrobex.data.model.PurchasesSummaryResponse
import au.com.mivozo.marketplace.banking.jalrobex.data.model.RepaymentStatus
import au.com.mivozo.marketplace.banking.jalrobex.data.model.Status
import au.com.mivozo.marketplace.banking.jalrobex.data.model.UpdateNewRepaymentRequest
import au.com.mivozo.marketplace.bankingcommon.data.account.model.AccountNumber
import au.com.mivozo.marketplace.bankingcommon.data.other.model.Balances
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import formatting.DatePattern.ISO_DATE_TIME_PATTERN
import loan.model.PaymentStatus
import java.math.BigDecimal

/**
 * A null nextRepaymentDate stays null instead of being parsed, and the status list is converted
 * entry by entry.
 */
private fun RepaymentStatus.mapToDomainRepaymentStatus() =
    RepaymentStatus2(
            statuses = statuses.mapToDomainStatuses(),
            nextRepaymentDate = nextRepaymentDate?.parseLocalDateTime(ISO_DATE_TIME_PATTERN),
            nextRepaymentAmount = nextRepaymentAmount
    )

/**
 * Inside the block the PurchaseResponse is the receiver, so its fields are read unqualified; when
 * fromAccountDetails is absent, fromAccount is null.
 */
fun ResponseBody<PurchaseResponse>.mapToDomainPurchase() =
        mapAttributes {
            Purchase(id = id,
                    displayPurchaseId = displayPurchaseId,
                    merchant = merchant,
                    merchantDescription = merchantDescription,
                    iconUrl = iconUrl,
                    purchaseDate = purchaseDate?.parseLocalDateTime(ISO_DATE_TIME_PATTERN),
                    purchaseAmount = purchaseAmount,
                    balance = balance,
                    repaymentAmount = repaymentAmount,
                    canUpdateRepaymentDate = canUpdateRepaymentDate,
                    nextRepaymentId = nextRepaymentId,
                    repaymentStatus = repaymentStatus.mapToDomainRepaymentStatus(),
                    fromAccount = fromAccountDetails?.mapToDomainFromAccount(),
                    repayments = repayments.mapToDomainRepayments())
        }

/**
 * Each repayment's four optional date strings are parsed independently, so any one of them can be
 * null while the others are set.
 */
private fun List<PurchaseResponse.Repayment>.mapToDomainRepayments() =
        map {
            Purchase.Repayment(
                    repaymentDescription = it.repaymentDescription,
                    repaymentId = it.repaymentId,
                    originalDate = it.originalDate?.parseLocalDateTime(ISO_DATE_TIME_PATTERN),
                    paidDate = it.paidDate?.parseLocalDateTime(ISO_DATE_TIME_PATTERN),
                    currentInstallment = it.currentInstallment,
                    repaymentAmount = it.repaymentAmount,
                    repaymentDate = it.repaymentDate?.parseLocalDateTime(ISO_DATE_TIME_PATTERN),
                    status = it.status.mapToDomainPaymentStatus(),
                    lateFee = it.lateFee,
                    displayDate = it.displayDate?.parseLocalDateTime(ISO_DATE_TIME_PATTERN))
        }


/**
 * A null list maps to null and an empty list maps to an empty list; summary and amount pass
 * straight through.
 */
fun List<Purchases>?.mapToDomainPurchases() =
    this?.map {
        Purchases2(
            summary = it.summary,
            amount = it.amount,
            purchases = it.purchases.mapToDomainPurchaseItems()
        )
    }

/**
 * Unlike mapToDomainPurchase, this copies purchaseDate as it is rather than parsing it, but it
 * still converts the repayment status.
 */
fun List<Purchases.PurchaseDetails>.mapToDomainPurchaseItems() =
    map {
        Purchases2.PurchaseDetails(
            id = it.id,
            merchant = it.merchant,
            merchantDescription = it.merchantDescription,
            iconUrl = it.iconUrl,
            purchaseDate = it.purchaseDate,
            balance = it.balance,
            purchaseAmount = it.purchaseAmount,
            repaymentStatus = it.repaymentStatus.mapToDomainRepaymentStatus())
    }

/**
 * Active and completed groups are mapped independently, so either is null in the summary whenever
 * it is null in the response.
 */
fun ResponseBody<PurchasesSummaryResponse>.mapToDomainPurchasesSummary() =
    mapAttributes {
        PurchasesSummary(
            activePurchases = activePurchases.mapToDomainPurchases(),
            completedPurchases = completedPurchases.mapToDomainPurchases()
        )
    }

/**
 * Each repaymentNumber is converted with toInt, and each status string goes through
 * mapToDomainPaymentStatus.
 */
private fun List<Status>.mapToDomainStatuses() =
        map { Status2(repaymentNumber = it.repaymentNumber.toInt(), status = it.status.mapToDomainPaymentStatus()) }

/**
 * The response's available and current balances carry over to the domain balances.
 */
private fun Balances<BigDecimal>.mapToDomainFromAccountBalances() =
        Balances2(current = current, available = available)

/**
 * A null value falls back to an empty string, and display is copied unchanged.
 */
private fun AccountNumber.mapToDomainAccountNumber() = AccountNumber2(value = value ?: "", display = display)

private fun PurchaseResponse.FromAccount.mapToDomainFromAccount() =
        Purchase.FromAccount(
                productType = productType,
                productIconCategory = productIconCategory,
                nickname = nickname,
                bsb = bsb,
                number = number.mapToDomainAccountNumber(),
                balances = balances.mapToDomainFromAccountBalances())

/**
 * Matching ignores case, so "paid" or "PAID" gives Paid; an unlisted string such as "Pending"
 * gives Other rather than failing.
 */
private fun String.mapToDomainPaymentStatus() =
        when {
            equals(PURCHASE_REPAYMENT_STATUS_PAID, true) -> PaymentStatus.Paid
            equals(PURCHASE_REPAYMENT_STATUS_OVERDUE, true) -> PaymentStatus.Overdue
            equals(PURCHASE_REPAYMENT_STATUS_NEXT_SCHEDULED, true) -> PaymentStatus.NextScheduled
            equals(PURCHASE_REPAYMENT_STATUS_FUTURE_SCHEDULED, true) -> PaymentStatus.FutureScheduled
            else -> PaymentStatus.Other
        }

/**
 * The caller supplies the request type; the new date string goes into paymentDate unchanged, with
 * no parsing or formatting.
 */
fun mapNewRepaymentRequest(REPAYMENT_DATE_REQUEST_TYPE: String, newRepaymentDate: String) = RequestBody(
type = REPAYMENT_DATE_REQUEST_TYPE,
attributes = UpdateNewRepaymentRequest(paymentDate = newRepaymentDate))


/**
 * These values are compared case-insensitively in mapToDomainPaymentStatus, so the response's
 * casing doesn't have to match them.
 */
private const val PURCHASE_REPAYMENT_STATUS_PAID = "Paid"
private const val PURCHASE_REPAYMENT_STATUS_OVERDUE = "Overdue"
private const val PURCHASE_REPAYMENT_STATUS_NEXT_SCHEDULED = "NextScheduled"
private const val PURCHASE_REPAYMENT_STATUS_FUTURE_SCHEDULED = "FutureScheduled"
