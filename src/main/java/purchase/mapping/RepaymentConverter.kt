/*
 * Copies only a repayment item's account and original amount into a purchases-layer Repayment.
 */
package purchase.mapping

import app.purchases.Repayment
import app.repayment.model.Purchase

object RepaymentConverter {

    fun toDomainRepayment(repayment: Purchase.Repayment): Repayment {
        return Repayment(repayment.account, repayment.originalRepaymentAmount)
    }
}
