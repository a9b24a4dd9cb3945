package au.com.mivozo.marketplace.shared.catalogue.data.model

import to.c_2

/**
 * Each nested class is one level of the response, down to a single timestamp element.
 */
internal data class ProductCatalogueVersionResponse(
    @c_2(":items") val items: Items
) {
    data class Items(
        val root: Root
    )

    data class Root(
        @c_2(":items") val items: ItemsX
    )

    data class ItemsX(
        @c_2("contentfragment") val contentFragment: ContentFragment
    )

    data class ContentFragment(
        val elements: Elements
    )

    data class Elements(
        val timestamp: Timestamp
    )

    /**
     * value is the numeric timestamp; the other fields describe that element.
     */
    data class Timestamp(
        @c_2(":type") val type: String,
        val dataType: String,
        val multiValue: Boolean,
        val title: String,
        val value: Long
    )
}
