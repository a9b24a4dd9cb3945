package repository

/**
 * BPAY payments to billers; the from-account list is cached until invalidateFromAccountsCache.
 */
interface TransferToBillerRepository {
    fun invalidateFromAccountsCache()
}
