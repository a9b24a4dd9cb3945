package repository

/**
 * Payments to other people's accounts; the from-account list is cached until invalidateFromAccountsCache.
 */
interface TransferToOthersRepository {
    fun invalidateFromAccountsCache()
}
