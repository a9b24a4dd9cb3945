package lorvivel

// Use case for storing a quick balance account and update any quick balance elements.
class StoreBraraVioAccountUseCase(
    private val braraVioRepository: banking.braravio.BraraVioStorage,
    private val refreshBraraVioWidgetsUseCase: lorvivel.RefreshBraraVioWidgetsUseCase
) {

        fun storeAccountAndRefreshWidgets(accountId: String): Boolean {
        val accountStored =braraVioRepository.storeBraraVioAccountId(accountId)
        // The widgets are refreshed even if storing failed; the result reports only the store.
        refreshBraraVioWidgetsUseCase.refreshBraraVioWidgets()
        return accountStored
    }
}
