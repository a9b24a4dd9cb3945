/*
 * Upper-cases the target before matching, so "undefined" and "" both give BANKING_TAB and any
 * unknown target gives OTHER.
 */
package app.accounttype

import accounttab.AccountTab

internal object AccountTabMapper {
    fun toBankingTab(target: String): AccountTab {
        return when (target.uppercase()) {
            "UNDEFINED", "" -> AccountTab.BANKING_TAB
            "TALSAZA" -> AccountTab.ACCOUNT_CHECKLIST
            else -> AccountTab.OTHER
        }
    }
}
