/*
 * Orders vendors by absolute total credit, largest first, because the arguments are passed
 * swapped.
 */
package spending.category

import app.spending.CategoryDetail

internal class AmountComparator : Comparator<CategoryDetail.CategoryVendor> {
    override fun compare(o1: CategoryDetail.CategoryVendor, o2: CategoryDetail.CategoryVendor) =
        compareValues(o2.totalCredit.amount.abs(), o1.totalCredit.amount.abs())
}
