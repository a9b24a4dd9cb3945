/*
 * Orders items by the user's saved product order. Subclasses supply the key and the fallback sort,
 * and comparator() wraps the whole thing as an RxJava BiFunction that pairs an item list with a
 * UserPreference. Each item's preference is looked up again for every comparison, with no caching.
 */
package app.ordering

import io.reactivex.rxjava3.functions.BiFunction
import preference.UserPreference
import preference.UserPreference.ProductOrder

abstract class PreferenceSorter<T> {
    protected abstract fun sortItems(items: List<T>): List<T>
    protected abstract fun getKey(item: T): String

    private fun findPreference(preferences: List<ProductOrder>?, item: T): ProductOrder? {
        // The first ProductOrder whose productId equals the key wins, so later duplicates are
        // ignored. A null preference list gives null.
        return preferences?.firstOrNull { getKey(item) == it.productId }
    }

    // Items without a saved order come first, sorted by sortItems; the others follow in their saved order.
    private fun sortByPreference(
        items: List<T>,
        preferences: List<ProductOrder>
    ): List<T> {
        val groupedProducts = items.groupBy {
            findPreference(preferences, it) != null
        }
        val orderedProducts = groupedProducts[true]
            ?.sortedWith(
                Comparator { x, y ->
                    val firstPreference = findPreference(preferences, x)!!
                    // The !! cannot throw here, because only items with a matching preference were
                    // put in the true group.
                    val secondPreference = findPreference(preferences, y)!!
                    compareValues(firstPreference.order, secondPreference.order)
                }) ?: emptyList()
        val unorderedProducts = groupedProducts[false]
            ?.let { sortItems(it) } ?: emptyList()

        return unorderedProducts + orderedProducts
    }

    fun comparator(): BiFunction<List<T>, UserPreference, List<T>> =
        BiFunction { itemsToSort, preferences ->
            sortByPreference(itemsToSort, preferences.productOrder)
        }

    private companion object
}
