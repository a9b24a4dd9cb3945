/*
 * Converts a catalogue response into domain Brand lists. mapToDomainCatalogueBrandList walks
 * brands, then categories, then products, then facts, and keeps source order at each level. It
 * uppercases brand names, resolves each category name to a ProductCategory, and flattens each
 * product's quote fields into the Product. Missing content descriptions fall back to the visible
 * text. A category name that is not recognised throws MemberFailure, which ends the whole mapping,
 * so one unknown category fails every brand.
 */
package au.com.mivozo.marketplace.shared.catalogue.data

import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.shared.catalogue.data.model.Catalogue
import marketplace.model.Brand
import marketplace.model.Category
import marketplace.model.FactsWithContentDescriptions
import marketplace.model.Product
import category.ProductCategory
import app.error.MemberFailure

/**
 * The category name is kept as given, while its type comes from the case-insensitive lookup in
 * mapCategoryType.
 */
private fun mapCategoryList(categories: List<Catalogue.Category>): List<Category> =
    mutableListOf<Category>().also { categoriesList ->
        categories.forEach { category ->
            categoriesList.add(
                Category(
                    name = category.name,
                    type = mapCategoryType(category.name),
                    products = mapProductList(category.products)
                )
            )
        }
    }

private fun mapProductList(products: List<Catalogue.Product>): List<Product> =
    mutableListOf<Product>().also { productList ->
        products.forEach { product ->
            productList.add(
                Product(
                    type = product.type,
                    detailsUrl = product.detailsUrl,
                    quoteTitle = product.quote.title,
                    quoteUrl = product.quote.quoteUrl,
                    phoneNumber = product.quote.phoneNumber,
                    factsWithContentDescriptions = mapFactsContentDescription(product),
                    disclaimer = product.disclaimer,
                    disclaimerContentDescription = product.mapDisclaimerContentDescription()
                )
            )
        }
    }

/**
 * Matching ignores case: "Home & Property" gives HOME_PROPERTY, and "Products" gives
 * PERSONAL_BANKING. Any name not listed, or one with extra spaces, such as "Travel ", throws
 * MemberFailure.
 */
@Throws
fun mapCategoryType(name: String) =
    when (name.lowercase()) {
        "home & property" -> ProductCategory.HOME_PROPERTY
        "products" -> ProductCategory.PERSONAL_BANKING
        "life & income protection" -> ProductCategory.LIFE_INCOME
        "health" -> ProductCategory.HEALTH
        "travel" -> ProductCategory.TRAVEL
        "business" -> ProductCategory.BUSINESS
        "business banking" -> ProductCategory.BUSINESS_BANKING
        "car & vehicle" -> ProductCategory.CAR_VEHICLE
        "caravan" -> ProductCategory.CARAVAN
        "motorhome" -> ProductCategory.MOTOR_HOME
        else -> throw MemberFailure()
    }

/**
 * brands is read from the receiver that mapAttributes passes to this block, and each name is
 * uppercased, so "Acme" becomes "ACME".
 */
fun mapToDomainCatalogueBrandList(catalogue: ResponseBody<Catalogue>): List<Brand> =
    catalogue.mapAttributes {
        mutableListOf<Brand>().also { catalogueBrandList ->
            brands.forEach { catalogueBrand ->
                catalogueBrandList.add(
                    Brand(
                        name = catalogueBrand.name.uppercase(),
                        description = catalogueBrand.description,
                        categories = mapCategoryList(catalogueBrand.categories)
                    )
                )
            }
        }
    }

/**
 * A null facts list gives an empty list rather than null.
 */
private fun mapFactsContentDescription(product: Catalogue.Product): List<FactsWithContentDescriptions> =
    mutableListOf<FactsWithContentDescriptions>().also {
        product
            .factsWithContentDescriptions
            ?.forEach { factsWithContentDescriptions ->
                it.add(
                    FactsWithContentDescriptions(
                        description = factsWithContentDescriptions.description,
                        contentDescription = factsWithContentDescriptions.mapContentDescription()
                    )
                )
            }
    }

/**
 * When contentDescription is null the description text is used instead, so the result is null only
 * if both are null.
 */
private fun Catalogue.FactsWithContentDescriptions.mapContentDescription() =
    contentDescription ?: description

/**
 * Falls back to the disclaimer text in the same way when no separate disclaimer description is
 * given.
 */
private fun Catalogue.Product.mapDisclaimerContentDescription() =
    disclaimerContentDescription ?: disclaimer
