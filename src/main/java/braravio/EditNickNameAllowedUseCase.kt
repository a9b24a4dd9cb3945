package braravio

import app.model2.AccountDetails

/**
 * Whether the account's nickname may be edited, as the account's button toggles say. An account
 * without button toggles may not be renamed.
 */
class EditNickNameAllowedUseCase {
    fun isEditAllowed(accountDetails: AccountDetails): Boolean =
        accountDetails.buttonToggle?.canEditNickname == true
}
