/*
 * Maps purchase data into presentation rows: tab lists become summary headers followed by payment
 * items, and a single purchase becomes a repayment view with per-repayment rows and a seven-day
 * run of next-payment dates. Colours for both repayment rows and the per-instalment map in
 * countRepaymentsByType come from getRepaymentStatusResource, so changing its rules affects both
 * screens. Overdue detection runs first and feeds both the colour choice and which row offers
 * pay-now. The object holds no state; only createNextRepaymentInfo depends on the current date.
 */
package purchase.mapping

import account.model.AccountNumber
import app.datetime.DateFormatHelper.formatDateTime
import app.datetime.toUri
import app.jalrobex.Tab as PurchasesTab
import app.jalrobex.TabLabels
import app.purchases.FromAccount
import app.purchases.Purchase
import app.purchases.Purchases as Purchases2
import app.purchases.PurchasesSummary
import app.purchases.Status as Status2
import app.repayment.model.NextPaymentDatesRow
import app.repayment.model.PaymentItem
import app.repayment.model.Purchase as RepaymentPurchase
import app.res.AppColors
import app.util.formatDollars
import au.com.mivozo.marketplace.common.application.ResourceHelper
import formatting.DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH_WITH_SHORT_DAY
import formatting.DatePattern.DAY_MONTH_YEAR_PATTERN
import formatting.DatePattern.WEEKDAY_DAY_MONTH_YEAR_PATTERN
import formatting.DatePattern.WEEKDAY_DAY_MONTH_YEAR_SPACED_PATTERN
import loan.model.InstalmentNumber
import loan.model.PaymentStatus
import loan.model.PaymentStatus.FutureScheduled
import loan.model.PaymentStatus.NextScheduled
import loan.model.PaymentStatus.Overdue
import loan.model.PaymentStatus.Paid
import loan.model.RepaymentOption
import purchase.R
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime

object PurchaseMapper {

    /**
     * A paid repayment has its late fee subtracted, e.g. amount 50 with fee 10 gives 40; other
     * statuses return repaymentAmount unchanged, and a null amount stays null.
     */
    fun Purchase.Repayment.remainingAmount() = if (status == Paid) repaymentAmount?.minus(lateFee) else repaymentAmount
    /**
     * Takes the first overdue repayment in list order, or null if there is none; mapPurchase uses
     * its id to pick the single row that gets pay-now and the overdue colour.
     */
    fun List<Purchase.Repayment>.findOverdueRepayment(): Purchase.Repayment? =
        firstOrNull { it.status == Overdue }

    private fun List<Status2>.hasOverdueStatus(): Boolean =
        any { it.status == Overdue }

    /**
     * hasPaid is true for today or any later date and false for past dates. isNextPayment compares
     * strings, so repaymentDate must already be formatted with the short-month spaced pattern, as
     * mapPurchase does.
     */
    fun createNextRepaymentInfo(
        repaymentDate: String?,
        dateForNextRepayment: LocalDateTime
    ) = NextPaymentDatesRow(
        repaymentDateTime = dateForNextRepayment,
        date = formatDateTime(
            dateForNextRepayment,
            WEEKDAY_DAY_MONTH_YEAR_SPACED_PATTERN
        ),
        hasPaid = !dateForNextRepayment.toLocalDate().isBefore(LocalDate.now()),
        isNextPayment = repaymentDate == formatDateTime(
            dateForNextRepayment,
            AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH_WITH_SHORT_DAY
        ),
        contentDescription = formatDateTime(
            dateForNextRepayment,
            WEEKDAY_DAY_MONTH_YEAR_PATTERN
        )
    )

    /**
     * Precedence is overdue, then next scheduled, then all paid, then a fallback of "0". For
     * example, [Paid 1, NextScheduled 2, FutureScheduled 3] gives the "Other" text with "2". An
     * empty list counts as all paid, because all on an empty list is true.
     */
    private fun getStatusText(
        statuses: List<Status2>,
        stringResolver: ResourceHelper
    ): String = run {
        // If several statuses are NextScheduled, later ones overwrite earlier ones, so the last
        // one seen is kept.
        var nextScheduledNum: String? = null
        statuses.map { status ->
            when (status.status) {
                // This return leaves getStatusText itself, not just the map lambda, so the first
                // overdue status wins and later statuses are never inspected.
                Overdue ->
                    return stringResolver.getFormattedString(
                        R.string.Purchase_Status_Summary_Overdue,
                        status.repaymentNumber
                    )

                NextScheduled ->
                    nextScheduledNum = status.repaymentNumber.toString()

                else -> { /* No action needed for other statuses */
                }
            }
        }

        when {
            nextScheduledNum != null ->
                return stringResolver.getFormattedString(
                    R.string.Purchase_Status_Summary_Other,
                    nextScheduledNum.toString()
                )

            statuses.all { it.status == Paid } ->
                return stringResolver.getFormattedString(R.string.Purchase_Status_Summary_Paid)

            else -> return stringResolver.getFormattedString(
                R.string.Purchase_Status_Summary_Other,
                "0"
            )
        }
    }

    /**
     * Checks if there are any overdue purchases in the given list of purchases summary.
     * Returns true if at least one purchase has an overdue status, elsewhere false.
     */
    fun hasOverduePurchases(purchasesSummary: List<Purchases2>?): Boolean {
        // Returns false both for a null list and for one with no overdue status in any purchase.
        return purchasesSummary?.any { purchase ->
            purchase.purchases.any { purchaseDetails ->
                purchaseDetails.repaymentStatus.statuses.hasOverdueStatus()
            }
        } ?: false
    }

    /**
     * Checks if any repayment in the list has an overdue status.
     * Returns true if at least one repayment is overdue, false if none are overdue or list is empty.
     */
    private fun List<Purchase.Repayment>.hasOverdueRepayment(): Boolean =
        any { it.status == Overdue }
    
    /**
     * Only the numbers 1 to 4 have options; any other number, such as 0 or 5, maps to
     * REPAYMENT_UNKNOWN.
     */
    private fun Int.toRepaymentType(): RepaymentOption {
        return when (this) {
            1 -> RepaymentOption.REPAYMENT_ONE
            2 -> RepaymentOption.REPAYMENT_TWO
            3 -> RepaymentOption.REPAYMENT_THREE
            4 -> RepaymentOption.REPAYMENT_FOUR
            else -> RepaymentOption.REPAYMENT_UNKNOWN
        }
    }
    /**
     * Reads instalmentDates at the index given by each InstalmentNumber value, so a list without
     * those indexes throws IndexOutOfBoundsException. The labels always come out in the order one,
     * two, three, four.
     */
    fun buildInstalmentLabels(
        instalmentDates: List<String>,
        stringResolver: ResourceHelper
    ): List<String> {
        return buildList {
            add(stringResolver.getFormattedString(R.string.Repayment_Tab_Label_One, instalmentDates[InstalmentNumber.INSTALMENT_ONE.value]))
            add(stringResolver.getFormattedString(R.string.Repayment_Tab_Label_Two, instalmentDates[InstalmentNumber.INSTALMENT_TWO.value]))
            add(stringResolver.getFormattedString(R.string.Repayment_Tab_Label_Three, instalmentDates[InstalmentNumber.INSTALMENT_THREE.value]))
            add(stringResolver.getFormattedString(R.string.Repayment_Tab_Label_Four, instalmentDates[InstalmentNumber.INSTALMENT_FOUR.value]))
        }
    }

    /**
     * Yields null when the selected tab's purchase list is null, instead of an empty list.
     */
    fun mapPurchasesForTab(currentTab: PurchasesTab, purchasesSummary: PurchasesSummary, stringResolver: ResourceHelper) = when (currentTab) {
        PurchasesTab.ACTIVE -> purchasesSummary.activePurchases?.let {
            mapPurchaseSummaries(it, currentTab, stringResolver)
        }

        PurchasesTab.COMPLETED -> purchasesSummary.completedPurchases?.let {
            mapPurchaseSummaries(it, currentTab, stringResolver)
        }
    }

    /**
     * Dates become display strings here. repaymentDate uses the same pattern that
     * createNextRepaymentInfo compares against, which is what lets buildRepaymentDates flag the
     * next payment.
     */
    fun mapPurchase(purchase: Purchase) = RepaymentPurchase(
        balance = purchase.balance?.formatDollars(),
        purchaseId = purchase.id,
        displayPurchaseId = purchase.displayPurchaseId,
        purchaseAmount = purchase.purchaseAmount?.formatDollars(),
        merchantName = purchase.getDisplayName(),
        merchantIcon = purchase.iconUrl?.toUri(),
        purchaseDate = purchase.purchaseDate?.let {
            formatDateTime(
                it,
                DAY_MONTH_YEAR_PATTERN
            )
        },
        repaymentId = purchase.nextRepaymentId,
        repaymentDate = purchase.repaymentStatus.nextRepaymentDate?.let {
            formatDateTime(
                it,
                AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH_WITH_SHORT_DAY
            )
        },
        repaymentStatus = countRepaymentsByType(purchase.repaymentStatus.statuses),
        repayment = purchase.repayments.mapRepaymentDetails(
            purchase.fromAccount,
            purchase.repayments.hasOverdueRepayment(),
            purchase.repayments.findOverdueRepayment()
        ),
        repaymentDetailsList = purchase.repayments.mapRepayments()
    )

    /**
     * On the Active tab the amount is the next repayment and items are disabled. On the Completed
     * tab it is the purchase amount and items are enabled. isDefault marks purchases that have an
     * overdue status.
     */
    fun mapPurchaseDetails(purchaseDetails: List<Purchases2.PurchaseDetails>, currentTab: PurchasesTab, stringResolver: ResourceHelper) = buildList {
        purchaseDetails.forEach {
            add(
                PaymentItem.PaymentMethod(
                    label = it.id,
                    title = it.merchant,
                    subtitle = it.merchantDescription,
                    isDefault = it.repaymentStatus.statuses.hasOverdueStatus(),
                    amountText = (if (currentTab == PurchasesTab.ACTIVE) it.repaymentStatus.nextRepaymentAmount else it.purchaseAmount)?.formatDollars(),
                    iconUrl = it.iconUrl?.toUri(),
                    isEnabled = currentTab == PurchasesTab.COMPLETED,
                    repaymentStatus = countRepaymentsByType(it.repaymentStatus.statuses),
                    paymentIconContentDescription = getStatusText(it.repaymentStatus.statuses, stringResolver)
                )
            )
        }
    }

    /**
     * Flattens the groups in order, each summary header followed by its purchases. For example,
     * groups of 2 and 3 purchases give 7 items.
     */
    fun mapPurchaseSummaries(purchasesSummary: List<Purchases2>, currentTab: PurchasesTab, stringResolver: ResourceHelper) = buildList {
        purchasesSummary.forEach {
            add(PaymentItem.PaymentSummary2(title = it.summary, description = it.amount?.formatDollars()))
            addAll(mapPurchaseDetails(it.purchases, currentTab, stringResolver))
        }
    }.toList()

    /**
     * Keeps the raw date values, since buildRepaymentDates needs originalDate as a date-time to
     * step forward by days.
     */
    fun List<Purchase.Repayment>.mapRepayments() = buildList {
        this@mapRepayments.forEach {
            add(
                RepaymentPurchase.RepaymentDetailsItem(
                    repaymentId = it.repaymentId,
                    originalDate = it.originalDate,
                    repaymentDate = it.repaymentDate
                )
            )
        }
    }

    /**
     * Maps a list of domain repayments to a list of [RepaymentPurchase.Repayment] presentation-layer objects.
     *
     * @return The mapped list of [RepaymentPurchase.Repayment].
     */
    fun List<Purchase.Repayment>.mapRepaymentDetails(
        accountDetails: Purchase.FromAccount?,
        hasOverdueRepayment: Boolean,
        currentOverdue: Purchase.Repayment?
    ) = buildList {
        // isMakeSummary is passed as false, so only the first overdue repayment gets the overdue
        // colour and pay-now. Other overdue rows use the default colour. Late fee flags need a fee
        // above zero.
        this@mapRepaymentDetails.forEach {
            add(
                RepaymentPurchase.Repayment(
                    repaymentId = it.repaymentId,
                    repaymentDescription = it.repaymentDescription,
                    originalDate = it.originalDate?.let { date -> formatDateTime(date, DAY_MONTH_YEAR_PATTERN) },
                    displayDate = it.displayDate?.let { displayDate -> formatDateTime(displayDate, DAY_MONTH_YEAR_PATTERN) },
                    paidDate = it.paidDate?.let { paidDate -> formatDateTime(paidDate, DAY_MONTH_YEAR_PATTERN) },
                    displayRepaymentAmount = it.remainingAmount()?.formatDollars(),
                    originalRepaymentAmount = it.remainingAmount(),
                    lateFee = it.lateFee.formatDollars(),
                    isLateFeePaid = it.lateFee > BigDecimal.ZERO && it.status == Paid,
                    isOverdueLateFee = it.lateFee > BigDecimal.ZERO && it.status == Overdue,
                    hasOverdueRepayment = hasOverdueRepayment,
                    showPayNowForOverdue = it.repaymentId == currentOverdue?.repaymentId,
                    status = it.status,
                    statusColor = getRepaymentStatusResource(
                        it.status,
                        hasOverdueRepayment,
                        it.repaymentId == currentOverdue?.repaymentId,
                        false
                    ),
                    currentInstallment = it.currentInstallment,
                    accountNickName = accountDetails?.nickname,
                    availableBalance = accountDetails?.balances?.available?.formatDollars(),
                    account = accountDetails?.number.parseInstalmentCount()
                )
            )
        }
    }

    /**
     * Falls back to merchantDescription, which may itself be null, when merchant is null or empty.
     */
    fun Purchase.getDisplayName(): String? = if (merchant.isNullOrEmpty()) merchantDescription else merchant

    fun RepaymentPurchase.buildRepaymentDates(): List<NextPaymentDatesRow> =
        buildList {
            // Finds the original date of the next repayment in the details list. If the id is null
            // or nothing matches, the result is an empty list.
            val originDate = repaymentId?.let { id -> repaymentDetailsList?.find { it.repaymentId == id }?.originalDate }
            originDate?.let {
                add(
                    createNextRepaymentInfo(
                        repaymentDate = repaymentDate,
                        dateForNextRepayment = originDate
                    )
                )
                // The origin row is followed by six consecutive days, so an origin of the 1st
                // gives rows for the 1st through the 7th.
                var dateForNextRepayment = originDate.plusDays(1)
                // (0..5).count() is 6.
                repeat((0..5).count()) {
                    add(
                        createNextRepaymentInfo(
                            repaymentDate = repaymentDate,
                            dateForNextRepayment = dateForNextRepayment
                        )
                    )
                    dateForNextRepayment = dateForNextRepayment.plusDays(1)
                }
            }
        }

    /**
     * Only the string and icon resource ids differ between tabs.
     */
    fun getTabLabels(currentTab: PurchasesTab) = when (currentTab) {
        PurchasesTab.ACTIVE -> TabLabels(
            upcomingTitleRes = R.string.Purchase_Main_Upcoming_Payment_Title,
            upcomingRepaymentDescriptionRes = R.string.Purchase_Main_Upcoming_Payment_Repayment_Description_Text,
            infoIconRes = R.drawable.ic_info_active_tab
        )

        PurchasesTab.COMPLETED -> TabLabels(
            upcomingTitleRes = R.string.Purchase_Main_Upcoming_Payment_Completed_Tab_Title,
            upcomingRepaymentDescriptionRes = R.string.Purchase_Main_Upcoming_Payment_Repayment_Completed_Tab_Description_Text,
            infoIconRes = R.drawable.ic_info_completed_tab
        )
    }

    /**
     * Paid always gets the paid colour, and FutureScheduled or any other status gets the default
     * colour. NextScheduled is dimmed to the default colour whenever any repayment is overdue.
     */
    fun getRepaymentStatusResource(
        repaymentStatus: PaymentStatus,
        hasOverdueRepayment: Boolean,
        isCurrentOverdue: Boolean,
        isMakeSummary: Boolean
    ): Int = when (repaymentStatus) {
        Paid -> AppColors.statusPaid
        // An overdue row gets the overdue colour only if it is the current overdue or in summary
        // mode. With two overdue rows in the detail view, the first is highlighted and the second
        // gets the default colour.
        Overdue -> if (!isCurrentOverdue && !isMakeSummary) AppColors.statusDefault else AppColors.statusOverdue
        NextScheduled -> if (hasOverdueRepayment) AppColors.statusDefault else AppColors.statusNextScheduled
        FutureScheduled -> AppColors.statusDefault
        else -> AppColors.statusDefault
    }

    /**
     * Makes the same tab choice as mapPurchasesForTab but returns the unmapped list.
     */
    fun getPurchasesForTab(currentTab: PurchasesTab, purchasesSummary: PurchasesSummary) =
        when (currentTab) {
            PurchasesTab.ACTIVE -> purchasesSummary.activePurchases
            PurchasesTab.COMPLETED -> purchasesSummary.completedPurchases
        }

    /**
     * Runs in summary mode, so every overdue instalment gets the overdue colour and NextScheduled
     * is never dimmed. associate keeps the last value for a duplicate key, so several unknown
     * numbers collapse into one REPAYMENT_UNKNOWN entry.
     */
    fun countRepaymentsByType(statuses: List<Status2>): Map<RepaymentOption, Int> {
        return statuses.associate { status ->
            val repaymentNumber = status.repaymentNumber.toRepaymentType()
            val repaymentStatus = getRepaymentStatusResource(status.status, false, false, true)
            repaymentNumber to repaymentStatus
        }
    }

    /**
     * A null receiver or null value yields a FromAccount whose accountNumber is null.
     */
    fun AccountNumber?.parseInstalmentCount() = FromAccount(
        accountNumber = this?.value?.toInt()
    )
}
