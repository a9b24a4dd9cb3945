/*
 * Predicate for sequence filters that keeps only excesses whose type is NON_PRIMARY.
 */
package app.creditcard.addproduct

import app.banking.Excess
import policy.PrimaryStatus

object NonPrimaryCoverFilter : (Excess) -> Boolean {
    override fun invoke(excess: Excess): Boolean {
        return excess.type == PrimaryStatus.NON_PRIMARY
    }
}
