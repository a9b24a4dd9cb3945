/*
 * An account is eligible only when buttonToggle is non-null, any transfer button flag is set, and
 * twoToSign is false.
 */
package app.transfer

import app.model2.AccountDetails

class AccountEligibilityUseCase {

    fun isAccountEligible(accountDetails: AccountDetails): Boolean {
        return accountDetails.buttonToggle.let { button ->
            button != null && (button.transferBpayButton || button.transferToOtherButton || button.transferToSelfButton) && !accountDetails.twoToSign
        }
    }
}
