/*
 * Describes one tile: a label, its ProductCategory and a required drawable icon.
 */
package app.catalogue

import androidx.annotation.DrawableRes
import category.ProductCategory

class ProductTile(
    val name: String,
    val type: ProductCategory,
    @DrawableRes val iconRes: Int
)
