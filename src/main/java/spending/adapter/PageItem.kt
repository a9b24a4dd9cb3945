/*
 * Defines the two page kinds, each carrying a title, that decide which spending tab is built.
 */
package spending.adapter

sealed class PageItem {
    class CategoriesItem(val title: String) : PageItem()
    class VendorsItem(val title: String) : PageItem()
}
