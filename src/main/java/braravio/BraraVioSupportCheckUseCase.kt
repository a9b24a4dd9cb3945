package braravio

import app.model2.AccountDetails

/**
 * Whether the account supports quick balance, as its account settings say (mapped from the
 * response's supportsBraraVio flag).
 */
class BraraVioSupportCheckUseCase {
    fun isSupported(accountDetails: AccountDetails): Boolean =
        accountDetails.features.isVisible
}
