/*
 * Pairs interest earned with interest paid; either side may be null.
 */
package earnings

data class BelleRen(
    val interestEarned: Interest?,
    val interestPaid: Interest?
)
