/*
 * Turns marketplace categories into catalogue tiles, keeping each category's name and type and
 * choosing a drawable icon from its type.
 */
package app.geo

import androidx.annotation.DrawableRes
import app.catalogue.ProductTile
import category.ProductCategory
import marketplace.model.Category
import app.res.ResourceIds

/**
 * Keeps input order and size, so an empty list gives an empty list.
 */
fun mapCategories(categories: List<Category>): List<ProductTile> =
    categories.map { category ->
        ProductTile(
            name = category.name,
            type = category.type,
            iconRes = categoryIconRes(category.type),
        )
    }

/**
 * With no else branch, this when must cover every ProductCategory, so a new category will not
 * compile until it gets an icon here.
 */
@DrawableRes
private fun categoryIconRes(category: ProductCategory): Int = when (category) {
    // Both banking categories share one icon.
    ProductCategory.PERSONAL_BANKING, ProductCategory.BUSINESS_BANKING ->
        ResourceIds.categoryBankingIcon
    ProductCategory.TRAVEL -> ResourceIds.categoryTravelIcon
    ProductCategory.HOME_PROPERTY -> ResourceIds.categoryHomePropertyIcon
    ProductCategory.CAR_VEHICLE -> ResourceIds.categoryCarVehicleIcon
    ProductCategory.CARAVAN -> ResourceIds.categoryCaravanIcon
    ProductCategory.MOTOR_HOME -> ResourceIds.categoryMotorHomeIcon
    ProductCategory.LIFE_INCOME -> ResourceIds.categoryLifeIncomeIcon
    ProductCategory.BUSINESS -> ResourceIds.categoryBusinessIcon
    ProductCategory.SUPERANNUATION -> ResourceIds.categorySuperannuationIcon
    ProductCategory.HEALTH -> ResourceIds.categoryHealthIcon
}
