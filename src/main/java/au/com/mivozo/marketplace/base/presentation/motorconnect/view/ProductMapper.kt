/*
 * Turns products into list items, keeping only Policy instances with at least one bundled risk.
 * Each item carries the uppercase brand name, the badge, the type icon, the display name, the
 * bundled risk descriptions as subtitles, and the policy number as styled extra info.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import app.banking.Policy
import app.banking.Product
import app.listing.PolicyItem
import app.product.mapping.getBrandBadge
import app.product.mapping.InsuranceIconMapper
import app.product.mapping.productDisplayName
import app.res.AppColors
import app.res.StyleResources
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails

private fun Product.toProductState(): ItemDetails.SubtitleItem {
    // This throws for any non-Policy product, but mapProducts calls it only after
    // filterIsInstance, so it never throws there.
    val product = this as? Policy ?: throw IllegalArgumentException()
    // Stacking counts all risks, while the subtitles list only bundled ones. For example, a policy
    // with two risks, one of them bundled, is stacked with one subtitle.
    return ItemDetails.SubtitleItem(
        isStacked = product.risks.size > 1,
        subtitles = product.risks.filter { it.isBundled }.map { it.description },
        isMultipleLineSubtitles = false,
    )
}

/**
 * Converts original model to presentation model
 *
 * @return [PolicyItem] list
 */
fun mapProducts(products: List<Product>) = products.filterIsInstance<Policy>().filter { policy ->
    // This filter ensures that no products that aren't bundled are displayed in the list.
    policy.risks.any { risk -> risk.isBundled }
}.map { policy ->
    PolicyItem(
        policyNumber = policy.policyNumber,
        brandName = policy.brand.name.uppercase(),
        rating = getBrandBadge(policy.brand),
        iconRes = InsuranceIconMapper.drawableFor(policy.productType),
        description = productDisplayName(policy),
        subtitles = policy.toProductState(),
        additionalInfo = listOf(
            ItemDetails.AdditionalInformation(
                additionalInfo = policy.policyNumber,
                overrideAdditionalInfoTextStyle = StyleResources.subtitleStyle,
                overrideAdditionalInfoTextColor = AppColors.subtitleColor,
            ),
        ),
    )
}
