package repository

/**
 * Transfers to the customer's own accounts; the from- and to-account lists are cached until invalidateCache.
 */
interface TransferToSelfRepository {
    fun invalidateCache()
}
