/*
 * Holds a list of billers together with an optional scam-warning disclaimer.
 */
package app.account.biller

import au.com.mivozo.marketplace.bankingcommon.data.account.model.ScamWarning

data class BillerWithMeta(val billerList: List<Biller2>, val disclaimer: ScamWarning?)
