package lorvivel

// Use case for determining if any quick balance account option is available for an account.
class CanShowBraraVioOptionsUseCase(
    private val isBraraVioSupportAvailableUseCase: braravio.BraraVioSupportCheckUseCase,
    private val isEditNickNameAllowedUseCase: braravio.EditNickNameAllowedUseCase
) {
        fun isAccountActionAvailable(accountDetails: app.model2.AccountDetails): Boolean {
        // The || skips the nickname check when quick balance support is already available.
        return isBraraVioSupportAvailableUseCase.isSupported(accountDetails) ||
                isEditNickNameAllowedUseCase.isEditAllowed(accountDetails)
    }
}
