/*
 * Converts spending API responses wrapped in ResponseBody into budget domain models: monthly
 * category and vendor breakdowns, per-category vendor lists, monthly vendor spend, transaction
 * records and net worth. Each public mapper reads data.attributes. Shared private helpers turn
 * year and month into a LocalDate on the first day and pass money through roundToCents. Category
 * ids are translated with a fixed id-to-TransactionCategory table, and ids missing from it or
 * mapped to OTHER are summed into one OTHER entry per month. Some mappers return an empty list
 * when data or attributes is null, while others use !! and throw.
 */
package au.com.mivozo.marketplace.base.data.spending

import au.com.mivozo.marketplace.base.data.spending.model.CategoryDetailResponse
import au.com.mivozo.marketplace.base.data.spending.model.CategoryResponse
import au.com.mivozo.marketplace.base.data.spending.model.LiquidFinancialPositionResponse
import au.com.mivozo.marketplace.base.data.spending.model.TotalCredit
import au.com.mivozo.marketplace.base.data.spending.model.TransactionResponse
import au.com.mivozo.marketplace.base.data.spending.model.VendorDetailResponse
import au.com.mivozo.marketplace.base.data.spending.model.VendorResponse
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import app.budget.CategorySpending
import app.budget.CategoryItem
import app.budget.MonthlySpend
import app.budget.NetWorth
import app.budget.TotalCredit2
import app.budget.TransactionRecord
import app.budget.VendorItem
import app.transactions6.TransactionCategory
import app.transactions6.TransactionCategory.BILLS
import app.transactions6.TransactionCategory.CASH_AND_GIFTS
import app.transactions6.TransactionCategory.EDUCATION_FAMILY
import app.transactions6.TransactionCategory.ENTERTAINMENT
import app.transactions6.TransactionCategory.FINANCIAL
import app.transactions6.TransactionCategory.FOOD_DRINK
import app.transactions6.TransactionCategory.GROCERIES
import app.transactions6.TransactionCategory.HEALTH_FITNESS
import app.transactions6.TransactionCategory.HOME
import app.transactions6.TransactionCategory.TRANSFERS
import app.transactions6.TransactionCategory.OTHER
import app.transactions6.TransactionCategory.SHOPPING
import app.transactions6.TransactionCategory.TRANSPORT
import app.transactions6.TransactionCategory.TRAVEL
import app.util.roundToCents
import java.math.BigDecimal
import java.time.LocalDate

/**
 * Returns one CategorySpending per month, and returns an empty list rather than throwing when data
 * or attributes is null.
 */
internal fun mapCategoryDetailsToDomain(
    categoryDetailResponse: ResponseBody<List<CategoryDetailResponse>?>
): List<CategorySpending> {
    val attributes = categoryDetailResponse.data?.attributes
        ?.map {
            CategorySpending(
                monthYear = getCalendarDate(it.year, it.month),
                totalCredit = it.totalCredit.mapTotalCreditToDomain(),
                vendors = mapCategoryVendorsToDomain(it.vendors)
            )
        }
        ?: emptyList()

    return attributes
}

/**
 * Vendor ids are narrowed to Int with toInt(). transactionAmount is passed through without
 * rounding, unlike totalCredit.
 */
private fun mapCategoryVendorsToDomain(
    list: List<CategoryDetailResponse.CategoryVendor>
) = list
    .map {
        CategorySpending.CategoryVendor(
            id = it.id.toInt(),
            name = it.name,
            totalCredit = it.totalCredit.mapTotalCreditToDomain(),
            transactionAmount = it.transactionAmount
        )
    }

/**
 * Builds one CategoryItem per month and throws if data or attributes is null. A null categories
 * list gives empty items, and since othersCount then stays 0, no OTHER entry is added either.
 */
internal fun mapCategoryToDomain(
    categoryResponse: ResponseBody<List<CategoryResponse>?>
) = categoryResponse.data?.attributes!!.map { itemResponse ->
        var othersValue = BigDecimal.ZERO
        var othersCount = 0

        val items = itemResponse.categories
            ?.mapNotNull { categoryResponse ->

                val isInternalApiCategoryStored = categoryMap[categoryResponse.id.toInt()] != null
                // Id 11 maps to OTHER, so it is folded into the bucket just like ids absent from
                // categoryMap, such as 9. This keeps a single OTHER entry per month.
                val isCategoryNotOther = categoryMap[categoryResponse.id.toInt()] != OTHER
                // display categories that are stored in our schema
                if (isInternalApiCategoryStored && isCategoryNotOther) {
                    CategoryItem.CategoryItemEntry(
                        ordinal = categoryResponse.id.toInt(),
                        count = categoryResponse.transactionCount,
                        amount = categoryResponse.totalCredit.amount.roundToCents(),
                        category = categoryMap[categoryResponse.id.toInt()]!!
                    )
                } else {
                    // all unsupported categories are bucketed into a single "other" category
                    othersValue += categoryResponse.totalCredit.amount.roundToCents()
                    // Each amount goes through roundToCents before it is added, so the bucket
                    // holds a sum of rounded values.
                    othersCount += categoryResponse.transactionCount
                    // Returning null makes mapNotNull drop this category from items.
                    null
                }
            }.orEmpty().toMutableList()

        // The guard is on count, not value. A bucket with transactions but a zero amount is still
        // added, while amounts with zero transactions are dropped.
        if (othersCount > 0) {
            val category = TransactionCategory.OTHER
            // The OTHER entry is appended after the supported categories, which keep their
            // response order. Its ordinal comes from a reverse lookup, which yields 11.
            items.add(
                CategoryItem.CategoryItemEntry(
                    ordinal = getIdForCategory(category),
                    count = othersCount,
                    amount = othersValue,
                    category = category
                )
            )
        }

        // total is the month's reported totalCredit, not the sum of items, so the two can differ.
        CategoryItem(
            monthYear = getCalendarDate(itemResponse.year, itemResponse.month),
            total = itemResponse.totalCredit.mapTotalCreditToDomain().amount,
            items = items,
        )
}

private const val NO_TRANSACTIONS = 0
private const val MONTH_OFFSET: Int = 1
/**
 * This pins every monthYear to day 1 of its month.
 */
private const val DEFAULT_DAY_OF_MONTH: Int = 1

/**
 * Id 9 is absent from this table, so in mapCategoryToDomain it falls into the OTHER bucket.
 */
private val categoryMap = mapOf(
    0 to BILLS,
    1 to CASH_AND_GIFTS,
    2 to EDUCATION_FAMILY,
    3 to ENTERTAINMENT,
    4 to FINANCIAL,
    5 to FOOD_DRINK,
    6 to GROCERIES,
    7 to HEALTH_FITNESS,
    8 to HOME,
    10 to TRANSFERS,
    11 to OTHER,
    12 to SHOPPING,
    13 to TRANSPORT,
    14 to TRAVEL,
)

/**
 * LocalDate.of throws DateTimeException when month is outside 1..12. For example, month 4 gives
 * the first of April in the given year.
 */
private fun getCalendarDate(year: Int, month: Int) = LocalDate.of(year, month, DEFAULT_DAY_OF_MONTH)

/**
 * This is a linear reverse lookup. It throws if the category has no id in categoryMap.
 */
private fun getIdForCategory(category: TransactionCategory) = categoryMap.entries.firstOrNull { it.value == category }!!.key

/**
 * Rounds the amount and keeps the currency unchanged.
 */
private fun TotalCredit.mapTotalCreditToDomain() = TotalCredit2(amount.roundToCents(), currency)

/**
 * Returns one MonthlySpend per month, or an empty list when data or attributes is null.
 * spendPerTransaction is converted with toBigDecimal but not rounded, and
 * transactionFrequencyPerDay becomes ratio.
 */
internal fun mapVendorDetailsToDomain(
    vendorDetailResponse: ResponseBody<List<VendorDetailResponse>?>
): List<MonthlySpend> {

    val attributes = vendorDetailResponse.data?.attributes
        ?.map {
            MonthlySpend(
                monthYear = getCalendarDate(it.year, it.month),
                totalCredit = it.totalCredit.mapTotalCreditToDomain(),
                transactionCount = it.transactionCount,
                spendPerTransaction = it.spendPerTransaction.toBigDecimal(),
                ratio = it.transactionFrequencyPerDay
            )
        }
        ?: emptyList()

    return attributes
}

/**
 * Throws if data or attributes is null. Both fields come from the same attributes object.
 */
internal fun mapLiquidFinancialPositionToDomain(
    liquidFinancialPositionResponse: ResponseBody<LiquidFinancialPositionResponse?>
) = NetWorth(
    netWorth = liquidFinancialPositionResponse.data!!.attributes!!.netWorth,
    currency = liquidFinancialPositionResponse.data!!.attributes!!.currency
)

/**
 * Returns an empty list when data or attributes is null. The category id becomes sequence and the
 * vendor id becomes index, both narrowed with toInt().
 */
internal fun mapTransactions(transactionResponse: ResponseBody<List<TransactionResponse>?>) =
    transactionResponse.data?.attributes?.map {
        TransactionRecord(
            dateTime = it.dateTime,
            totalCredit = it.totalCredit
                .mapTotalCreditToDomain(),
            sequence = it.category.id.toInt(),
            categoryName = it.category.name,
            index = it.vendor.id.toInt(),
            vendorName = it.vendor.name
        )
    }.orEmpty()

/**
 * Throws if data or attributes is null, and a month whose vendors is null gets empty items.
 * Vendors are not bucketed the way categories are. Each vendor amount is rounded on its own, while
 * total comes from the month's totalCredit.
 */
internal fun mapVendorToDomain(
    vendorResponse: ResponseBody<List<VendorResponse>?>
): List<VendorItem> {

    return vendorResponse.data?.attributes!!.map {
        VendorItem(
            monthYear = getCalendarDate(it.year, it.month),
            total = it.totalCredit.mapTotalCreditToDomain().amount,
            items = it.vendors?.map { vendor ->
                VendorItem.VendorItemEntry(
                    id = vendor.id.toInt(),
                    name = vendor.name,
                    count = vendor.transactionCount,
                    amount = vendor.totalCredit.amount.roundToCents()
                )
            }.orEmpty()
        )
    }
}
