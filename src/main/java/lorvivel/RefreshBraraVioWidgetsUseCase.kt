package lorvivel

// Use case for invalidating the cached quick balance amount and refreshing all quick
// balance widgets.
open class RefreshBraraVioWidgetsUseCase(
    private val braraVioAccountIdRepository: banking.braravio.BraraVioStorage,
    private val braraVioRepository: banking.braravio.BraraVioRepository,
    private val braraVioWidgetRefreshManager: app.lorvivel.Refreshable
) {

    // Invalidates the cached quick balance for the current set up, if any, and triggers a refresh.
     fun refreshBraraVioWidgets(): Unit? {
        // Unit when a stored account's cache was invalidated, null when no account is stored.
        val invalidated = braraVioAccountIdRepository.getBraraVioAccountId()?.let { braraVioAccountId ->
            braraVioRepository.invalidateBraraVioCache(braraVioAccountId)
            Unit
        }
        // The widgets are refreshed even when nothing was invalidated.
        braraVioWidgetRefreshManager.refresh()
        return invalidated
    }
}
