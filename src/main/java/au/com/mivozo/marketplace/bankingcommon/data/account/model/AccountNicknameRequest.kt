/*
 * Holds one required nickname string, with data-class equality and copy.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

data class AccountNicknameRequest(
    val nickname: String
)
