/*
 * Gson models for a nested JSON response whose one useful value is a timestamp, reached through
 * items, root, items, contentFragment, elements and then timestamp. SerializedName maps the keys
 * that start with a colon or are spelled in lowercase.
 */
package au.com.mivozo.marketplace.shared.catalogue.data.model

import com.google.gson.annotations.SerializedName

internal data class ProductCatalogueVersionResponse(
    @SerializedName(":items") val items: Items
) {
    data class Items(
        val root: Root
    )

    data class Root(
        @SerializedName(":items") val items: ItemsX
    )

    data class ItemsX(
        @SerializedName("contentfragment") val contentFragment: ContentFragment
    )

    data class ContentFragment(
        val elements: Elements
    )

    data class Elements(
        val timestamp: Timestamp
    )

    /**
     * Here value is a Long, unlike the String timestamp in CatalogueVersion.
     */
    data class Timestamp(
        @SerializedName(":type") val type: String,
        val dataType: String,
        val multiValue: Boolean,
        val title: String,
        val value: Long
    )
}
