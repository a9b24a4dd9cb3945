/*
 * Clears the stored quick balance setup, then drops its cached data and refreshes the widgets.
 * Returns true only when every step ran.
 */
package lorvivel

// Use case for clearing the quick balance account and all other parts of a setup.
class ClearBraraVioUseCase(
    private val braraVioAccountIdRepository: banking.braravio.BraraVioStorage,
    private val braraVioRepository: banking.braravio.BraraVioRepository,
    private val refreshBraraVioWidgetsUseCase: RefreshBraraVioWidgetsUseCase
) {

         fun clearBraraVio(): Boolean
    {
        // The ID is read before it is cleared because the per-account cache invalidation below
        // needs it.
        val oldAccountId = braraVioAccountIdRepository.getBraraVioAccountId()
        var allCleared = false

        // With no stored ID, false is returned and nothing is cleared. If a clear call returns
        // false, the later clears are skipped and the caches and widgets are left untouched.
        if (oldAccountId != null &&
            braraVioAccountIdRepository.clearBraraVioAccountId() &&
            braraVioAccountIdRepository.clearBraraVioRefreshToken() &&
            braraVioAccountIdRepository.clearBraraVioRefreshTokenLastRefreshedTime())
        {
            braraVioRepository.invalidateLastCachedBraraVio()
            braraVioRepository.invalidateBraraVioCache(oldAccountId)
            refreshBraraVioWidgetsUseCase.refreshBraraVioWidgets()
            allCleared = true
        }

        return allCleared
    }
}
