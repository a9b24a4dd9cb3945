/*
 * Flattens groups of vendor entries into one display list. Groups keep their input order. Within a
 * group, entries are sorted by absolute amount, largest first. Each entry becomes an item with its
 * absolute amount formatted as dollars. An empty input gives an empty list.
 */
package spending.category

import app.budget.VendorItem
import app.util.formatDollars

fun mapToVendorSummaries(currentMonthVendors: List<VendorItem>): kotlin.collections.List<app.spending.VendorItem> {
    val list = mutableListOf<app.spending.VendorItem>()
    currentMonthVendors.forEach {
        // Largest absolute amount first, ties ordered by name
        val compareBy = compareByDescending<VendorItem.VendorItemEntry> { item ->
            item.amount.abs()
        }.thenBy { item -> item.name }

        // For example, Cafe -30, Bakery 50 and Apple 30 come out as Bakery, Apple, Cafe; the tie
        // at 30 is broken by name.
        it.items.sortedWith(compareBy).forEach { item ->
            list.add(
                app.spending.VendorItem(
                    item.id,
                    item.name,
                    item.amount.abs().formatDollars(),
                    item.count
                )
            )
        }
    }

    return list
}
