package repository

/**
 * Transfers between accounts; its entitlement lookup is cached until invalidateEntitlementCache.
 */
interface TransferRepository {
    fun invalidateEntitlementCache()
}
