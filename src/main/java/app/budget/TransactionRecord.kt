/*
 * One transaction's fields; dateTime stays a string rather than a parsed date type.
 */
package app.budget

class TransactionRecord(
    val dateTime: String,
    val totalCredit: TotalCredit2,
    val sequence: Int,
    val categoryName: String,
    val index: Int,
    val vendorName: String,
)
