/*
 * Four non-null flags, all required at construction, unlike the nullable ones in ButtonToggle.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

data class Entitlement(
    val transferFromOwn: Boolean,
    val transferFromOther: Boolean,
    val transferFromBpay: Boolean,
    val manageAccount: Boolean
)
