/*
 * Sealed set of four actions, so a when over it can be exhaustive; Unspecified is a singleton,
 * while the other three are plain classes compared by identity, not by field values.
 */
package app.details

import app.deposit.DepositAccountProductItem

sealed class DetailsAction {
    object Unspecified : DetailsAction()
    class CategoryAction(val category: String): DetailsAction()
    class ProductAction(val product: DepositAccountProductItem): DetailsAction()
    class DisclaimerAction(val disclaimer: String, val disclaimerContentDescription: String): DetailsAction()
}
