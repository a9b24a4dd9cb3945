/*
 * A date counts as expired only from two days before today: on day 10, day 9 is not expired but
 * day 8 is.
 */
package app.wallet

import java.time.LocalDate

class ExpiryChecker {

    fun isExpired(expiryDate: LocalDate): Boolean {
        val today = LocalDate.now()
        val yesterday = today.minusDays(1)
        return expiryDate.isBefore(yesterday)
    }
}
