/*
 * Fetches monthly spending data (by category, by vendor, per-category and per-vendor detail, and
 * transactions) from the spending API for a set of accounts and a date, and keeps each successful
 * result in memory. Each fetch turns the date into a formatted key and joins the accounts' ids
 * into one query value. It maps the response to domain lists and stores the list in a per-kind map
 * under that key. On failure it replays the last stored list for the same key before raising the
 * mapped error, or defers to the shared no-network error stream if nothing is stored.
 * clearSpendingCache empties all five maps, and the disabled-account set is read from and written
 * to the injected data store.
 */
package au.com.mivozo.marketplace.base.data.spending

import app.analytics.Analytics2
import app.datetime.DateFormatHelper.formatDate
import app.banking.LoanAccount
import app.budget.CategoryItem
import app.budget.CategorySpending
import app.budget.MonthlySpend
import app.budget.TransactionRecord
import app.budget.VendorItem
import formatting.DatePattern
import app.lifecycle.cacheObservable
import app.spending.repository.SpendingRepository
import au.com.mivozo.marketplace.base.data.spending.model.CategoryDetailResponse
import au.com.mivozo.marketplace.base.data.spending.model.CategoryResponse
import au.com.mivozo.marketplace.base.data.spending.model.TransactionResponse
import au.com.mivozo.marketplace.base.data.spending.model.VendorDetailResponse
import au.com.mivozo.marketplace.base.data.spending.model.VendorResponse
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.getExceptionObservableDelayedOnNoNetwork
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.time.LocalDate
import java.util.HashSet
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

class SpendingService(
    retrofit: Retrofit,
    private val dataStore: SpendingDataStore,
    private val dynatraceRepository: Analytics2
) : SpendingRepository {
    /**
     * Retrofit builds the HTTP implementation of the private SpendingClient interface, so every
     * request below shares this instance's base URL and client setup.
     */
    private val spendingClient = retrofit.create(SpendingClient::class.java)
    /**
     * Keyed by the formatted date alone, as written by getSpendingByCategory; the
     * numberOfCategories argument is not part of the key, so calls that differ only in that count
     * overwrite one entry.
     */
    private val categoryData = mutableMapOf<String, List<CategoryItem>>()
    /**
     * Keyed "categoryId:dateKey" because several categories can be cached for the same month.
     */
    private val categoryDetailsData = mutableMapOf<String, List<CategorySpending>>()
    private val vendorData = mutableMapOf<String, List<VendorItem>>()
    /**
     * Kept apart from categoryDetailsData, so a vendor id and a category id with the same number
     * never share an entry.
     */
    private val vendorDetailsData = mutableMapOf<String, List<MonthlySpend>>()
    /**
     * Keyed by type, typeId and date key joined with no separator; getCachedTransactions must
     * build the identical string or it will miss entries.
     */
    private val transactionData = mutableMapOf<String, List<TransactionRecord>>()
    /**
     * Starts at the construction day and changes only through setSelectedDate; the fetch methods
     * take their own date and never read it.
     */
    private var selectedDate: LocalDate = LocalDate.now()

    override fun getSelectedDate(): LocalDate = selectedDate

    override fun setSelectedDate(localDate: LocalDate) {
        selectedDate = localDate
    }

    /**
     * Leaves selectedDate and the data store's disabled accounts untouched. After this, a failing
     * fetch has no list to replay and goes straight to the no-network error path.
     */
    override fun clearSpendingCache() {
        categoryData.clear()
        categoryDetailsData.clear()
        vendorData.clear()
        vendorDetailsData.clear()
        transactionData.clear()
    }

    /**
     * Reads only what getTransactions has already stored and never hits the network; an unknown
     * key gives an empty list rather than null. For type "x", typeId 5 and date key K, it looks up
     * "x5K".
     */
    override fun getCachedTransactions(date: LocalDate, typeId: Int, type: String): List<TransactionRecord> {
        val transactionId = type + typeId + date.formatDate(DatePattern.YEAR_MONTH_FIRST_DATE_PATTERN)
        return transactionData[transactionId] ?: emptyList()
    }

    /**
     * Shares vendorData with getSpendingByVendor, so it returns the last successful vendor list
     * for that month, or an empty list.
     */
    override fun getCachedVendorList(date: LocalDate): List<VendorItem> {
        val key = date.formatDate(DatePattern.YEAR_MONTH_FIRST_DATE_PATTERN)
        return vendorData[key] ?: emptyList()
    }

    override fun getCategoryDetails(
        spendingAccounts: List<LoanAccount>,
        date: LocalDate,
        categoryId: Int
    ): Observable<List<CategorySpending>> {
        val key = date.formatDate(DatePattern.YEAR_MONTH_FIRST_DATE_PATTERN)
        // For categoryId 7 and date key K this gives "7:K", which is the entry the error handler
        // below falls back to.
        val detailsKey = "$categoryId:$key"
        return spendingClient.getCategoryDetails(
            endDate = key,
            categoryId = categoryId,
            bankAccountNumbers = buildAccountNumberString(spendingAccounts)
        ).map { response ->
            mapCategoryDetailsToDomain(response)
        }.doOnSuccess { categoryDetailsData[detailsKey] = it }.toObservable()
            .onErrorResumeNext { throwable: Throwable ->
                val exception = mapException(throwable, dynatraceRepository)
                // With a stored list, subscribers first get the older data and then the mapped
                // error, so the screen can show something while still learning the refresh failed;
                // the error supplier hands out the same mapped exception.
                categoryDetailsData[detailsKey]?.let { list ->
                    Observable
                        .just(list)
                        .concatWith(Observable.error { exception })
                } ?: getExceptionObservableDelayedOnNoNetwork(exception, dynatraceRepository)
            }.cacheObservable(true)
    }

    override fun getSpendingByCategory(
        spendingAccounts: List<LoanAccount>,
        date: LocalDate,
        numberOfCategories: Int?
    ): Observable<List<CategoryItem>> {
        val key = date.formatDate(DatePattern.YEAR_MONTH_FIRST_DATE_PATTERN)
        // A null numberOfCategories is left out of the query by Retrofit, so the server applies
        // its own limit.
        return spendingClient.getCategoryResponse(
            endDate = key,
            bankAccountNumbers = buildAccountNumberString(spendingAccounts),
            numberOfCategories = numberOfCategories
        ).map { response ->
            mapCategoryToDomain(response)
        }.doOnSuccess { categoryData[key] = it }.toObservable()
            .onErrorResumeNext { throwable: Throwable ->
                val exception = mapException(throwable, dynatraceRepository)
                categoryData[key]?.let { list ->
                    Observable
                        .just(list)
                        .concatWith(Observable.error { exception })
                } ?: getExceptionObservableDelayedOnNoNetwork(exception, dynatraceRepository)
            }.cacheObservable(true)
    }

    override fun getSpendingByVendor(
        spendingAccounts: List<LoanAccount>,
        date: LocalDate
    ): Observable<List<VendorItem>> {
        val key = date.formatDate(DatePattern.YEAR_MONTH_FIRST_DATE_PATTERN)
        return spendingClient.getVendorResponse(
            endDate = key,
            bankAccountNumbers = buildAccountNumberString(spendingAccounts)
        ).map { response ->
            mapVendorToDomain(response)
        }.doOnSuccess { vendorData[key] = it }.toObservable()
            .onErrorResumeNext { throwable: Throwable ->
                val exception = mapException(throwable, dynatraceRepository)
                vendorData[key]?.let { list ->
                    Observable
                        .just(list)
                        .concatWith(Observable.error { exception })
                } ?: getExceptionObservableDelayedOnNoNetwork(exception, dynatraceRepository)
            }.cacheObservable(true)
    }

    override fun getTransactions(
        spendingAccounts: List<LoanAccount>,
        date: LocalDate,
        typeId: Int,
        type: String
    ): Observable<List<TransactionRecord>> {
        val key = date.formatDate(DatePattern.YEAR_MONTH_FIRST_DATE_PATTERN)
        // For type "cat", typeId 12 and date key K this concatenates to "cat12K", the same string
        // getCachedTransactions builds.
        val transactionId = type + typeId + key
        // Arguments are passed by name, so their order here need not follow the client's parameter
        // order; transactions request TRANSACTIONS_NUMBER_OF_MONTHS months instead of the default.
        return spendingClient.getTransactions(
            endDate = key,
            bankAccountNumbers = buildAccountNumberString(spendingAccounts),
            typeId = typeId,
            type = type
        )
            .map { response ->
                mapTransactions(response)
            }.doOnSuccess { transactionData[transactionId] = it }.toObservable()
            .onErrorResumeNext { throwable: Throwable ->
                val exception = mapException(throwable, dynatraceRepository)
                transactionData[transactionId]?.let { list ->
                    Observable
                        .just(list)
                        .concatWith(Observable.error { exception })
                } ?: getExceptionObservableDelayedOnNoNetwork(exception, dynatraceRepository)
            }.cacheObservable(true)
    }

    override fun getVendorDetails(
        spendingAccounts: List<LoanAccount>,
        date: LocalDate,
        vendorId: Int
    ): Observable<List<MonthlySpend>> {
        val key = date.formatDate(DatePattern.YEAR_MONTH_FIRST_DATE_PATTERN)
        // Built the same way as the category detail key, "vendorId:dateKey", but stored in
        // vendorDetailsData.
        val detailsKey = "$vendorId:$key"
        return spendingClient.getVendorDetails(
            endDate = key,
            vendorId = vendorId,
            bankAccountNumbers = buildAccountNumberString(spendingAccounts)
        ).map { response ->
            mapVendorDetailsToDomain(response)
        }.doOnSuccess { vendorDetailsData[detailsKey] = it }.toObservable()
            .onErrorResumeNext { throwable: Throwable ->
                val exception = mapException(throwable, dynatraceRepository)
                vendorDetailsData[detailsKey]?.let { list ->
                    Observable
                        .just(list)
                        .concatWith(Observable.error { exception })
                } ?: getExceptionObservableDelayedOnNoNetwork(exception, dynatraceRepository)
            }.cacheObservable(true)
    }

    /**
     * Replaces the stored set as a whole rather than merging with it.
     */
    override fun setDisabledSpendingAccounts(disabledAccounts: HashSet<String>) {
        dataStore.disabledSpendingAccounts = disabledAccounts
    }

    override fun getDisabledSpendingAccounts(): HashSet<String> {
        return dataStore.disabledSpendingAccounts
    }

    /**
     * Every method sends the same Accept header and a months count by default; callers here set
     * only endDate, ids and account numbers.
     */
    private interface SpendingClient {
        @GET("marketplace/api/ffi/v1/category-monthly-spending")
        fun getCategoryResponse(
            @Query(QUERY_END_DATE) endDate: String,
            @Query(QUERY_BANK_ACCOUNT_NUMBERS) bankAccountNumbers: String,
            @Query(QUERY_NUMBER_OF_MONTHS) numberOfMonths: Int = DEFAULT_NUMBER_OF_MONTHS,
            @Query(QUERY_NUMBER_OF_CATEGORIES) numberOfCategories: Int? = null,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT
        ): Single<ResponseBody<List<CategoryResponse>>>

        /**
         * Category details go to the vendor-monthly-spending path, narrowed by the categoryId
         * query parameter.
         */
        @GET("marketplace/api/ffi/v1/vendor-monthly-spending")
        fun getCategoryDetails(
            @Query(QUERY_END_DATE) endDate: String,
            @Query(QUERY_CATEGORY_ID) categoryId: Int,
            @Query(QUERY_BANK_ACCOUNT_NUMBERS) bankAccountNumbers: String,
            @Query(QUERY_NUMBER_OF_MONTHS) numberOfMonths: Int = DEFAULT_NUMBER_OF_MONTHS,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT
        ): Single<ResponseBody<List<CategoryDetailResponse>>>

        @GET("marketplace/api/ffi/v1/vendor-monthly-spending")
        fun getVendorResponse(
            @Query(QUERY_END_DATE) endDate: String,
            @Query(QUERY_BANK_ACCOUNT_NUMBERS) bankAccountNumbers: String,
            @Query(QUERY_NUMBER_OF_MONTHS) numberOfMonths: Int = DEFAULT_NUMBER_OF_MONTHS,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT
        ): Single<ResponseBody<List<VendorResponse>>>

        /**
         * Vendor details come from the time-monthly-spending path, narrowed by vendorId.
         */
        @GET("marketplace/api/ffi/v1/time-monthly-spending")
        fun getVendorDetails(
            @Query(QUERY_END_DATE) endDate: String,
            @Query(QUERY_VENDOR_ID) vendorId: Int,
            @Query(QUERY_BANK_ACCOUNT_NUMBERS) bankAccountNumbers: String,
            @Query(QUERY_NUMBER_OF_MONTHS) numberOfMonths: Int = DEFAULT_NUMBER_OF_MONTHS,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT
        ): Single<ResponseBody<List<VendorDetailResponse>>>

        @GET("marketplace/api/ffi/v1/transactions")
        fun getTransactions(
            @Query(QUERY_BANK_ACCOUNT_NUMBERS) bankAccountNumbers: String,
            @Query(QUERY_TYPE_ID) typeId: Int,
            @Query(QUERY_TYPE) type: String,
            @Query(QUERY_END_DATE) endDate: String,
            @Query(QUERY_NUMBER_OF_MONTHS) numberOfMonths: Int = TRANSACTIONS_NUMBER_OF_MONTHS,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT
        ): Single<ResponseBody<List<TransactionResponse>>>
    }

    private companion object {
        /**
         * Transactions cover one month, while every other endpoint asks for
         * DEFAULT_NUMBER_OF_MONTHS (4).
         */
        const val TRANSACTIONS_NUMBER_OF_MONTHS = 1
        const val DEFAULT_NUMBER_OF_MONTHS = 4

        const val QUERY_BANK_ACCOUNT_NUMBERS = "bankAccountNumbers"
        const val QUERY_NUMBER_OF_MONTHS = "numberOfMonths"
        const val QUERY_CATEGORY_ID = "categoryId"
        const val QUERY_END_DATE = "endDate"
        const val QUERY_NUMBER_OF_CATEGORIES = "numberOfCategories"
        const val QUERY_TYPE_ID = "typeId"
        const val QUERY_TYPE = "type"
        const val QUERY_VENDOR_ID = "vendorId"

        const val ACCEPT_KEY = "Accept"
        /**
         * Sent in the Accept header on every request unless a caller passes another value.
         */
        const val DEFAULT_ACCEPT = "application/vnd.api+json"
        /**
         * Joins each account's accountId with commas and no spaces: ids "A" and "B" give "A,B",
         * one account gives its id alone, and an empty list gives an empty string.
         */
        fun buildAccountNumberString(spendingAccounts: List<LoanAccount>): String {
            return spendingAccounts.joinToString(
                separator = ",",
                transform = { it.accountId })
        }
    }
}
