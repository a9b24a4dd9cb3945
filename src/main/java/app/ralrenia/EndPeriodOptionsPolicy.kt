/*
 * True only when more than one RenewalAction is supported; zero or one gives false.
 */
package app.ralrenia

import renewal.RenewalAction

class EndPeriodOptionsPolicy {
    fun hasMultipleEndPeriodOptions(supportEndPeriodOptions: List<RenewalAction>): Boolean = supportEndPeriodOptions.size > 1
}
