package app.transfer

import account.model.InputRule

/**
 * Checks what a pay-someone description may contain: letters, digits, spaces, the banking
 * symbols and emoji (the widest set, the one real-time payments take). Length is checked
 * elsewhere, against the limit of the payment's mode.
 */
class DescriptionValidator {

    /**
     * No description is valid. The payee's label is the one the description would be sent to; the
     * content rule is the same for every payee.
     */
    fun isValid(description: String?, @Suppress("UNUSED_PARAMETER") payeeLabel: String?): Boolean =
        description == null || InputRule.TRANSFER_DESCRIPTION_LONG_WITH_EMOJIS.filterRegex.matches(description)
}
