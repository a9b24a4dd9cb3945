/*
 * Turns a list of products into PolicyWidget display models, one per product, in the same order.
 * toPolicyWidgets does the mapping and calls the private helpers for the renewal flag and the
 * subtitle block. Each product must be a Policy or an InsurancePolicy, or the subtitle step throws
 * and the whole mapping fails.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import app.banking.InsurancePolicy
import app.banking.Policy
import app.banking.Product
import app.product.mapping.getProductIcon
import app.product.mapping.productDisplayName
import app.insurance.model.PolicyWidget
import app.res.AppColors

/**
 * Only a Policy carries a renewable flag; any other product type reports false.
 */
private fun isRenewable(product: Product): Boolean {
    return when (product) {
        is Policy -> product.renewable
        else -> false
    }
}

fun toPolicyWidgets(products: List<Product>) = products.map { product ->
    PolicyWidget(
        policyNumber = product.id,
        renewable = isRenewable(product),
        brandName = product.brand.name.uppercase(),
        titleRes = getProductIcon(product.productType),
        description = productDisplayName(product),
        subtitles = buildSubtitleItem(product)
    )
}

/**
 * Stacking turns on with two or more entries: a Policy with risks A and B gives isStacked true and
 * subtitles [A, B], while a single risk gives false.
 */
private fun buildSubtitleItem(product: Product): ItemDetails.SubtitleItem {
    return when (product) {
        is Policy -> {
            ItemDetails.SubtitleItem(
                isStacked = product.risks.size > 1,
                subtitles = product.risks.map { it.description },
                isMultipleLineSubtitles = false,
                overrideSubtitleColour = AppColors.subtitleTextColor
            )
        }

        is InsurancePolicy -> {
            ItemDetails.SubtitleItem(
                isStacked = product.insuredPersons.size > 1,
                subtitles = product.insuredPersons.map { it.name },
                isMultipleLineSubtitles = false,
                overrideSubtitleColour = AppColors.subtitleTextColor
            )
        }

        else -> throw IllegalArgumentException()
    }
}
