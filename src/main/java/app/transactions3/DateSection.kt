/*
 * Holds one titled date's transactions, with pending and posted kept in separate mutable lists.
 */
package app.transactions3

import java.util.Calendar

data class DateSection(
    val title: String,
    val dateAndTime: Calendar,
    val pendingItems: MutableList<Transaction> = mutableListOf(),
    val postedItems: MutableList<Transaction> = mutableListOf()
)
