/*
 * Predicate for sequence filters that keeps only excesses whose type is PRIMARY.
 */
package app.creditcard.addproduct

import app.banking.Excess
import policy.PrimaryStatus

object PrimaryCoverFilter : (Excess) -> Boolean{
    override fun invoke(it: Excess): Boolean {
        return it.type == PrimaryStatus.PRIMARY
    }
}
