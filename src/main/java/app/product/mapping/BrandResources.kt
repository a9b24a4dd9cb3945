/*
 * Maps each Brand to the drawable resource ids for three kinds of artwork: logo, icon and badge,
 * all read from DocumentStrings. The three functions are independent lookups with no shared state,
 * so they can be called in any order.
 */
package app.product.mapping

import accessibility.DocumentStrings
import androidx.annotation.DrawableRes
import brand.Brand

@DrawableRes
fun getBrandLogo(brand: Brand): Int {
    // The when has no else branch, so adding a Brand value stops compilation here and in the two
    // functions below until each one maps it.
    return when (brand) {
        Brand.AAMI -> DocumentStrings.aamiLogo
        Brand.APIA -> DocumentStrings.apiaLogo
        Brand.BINGLE -> DocumentStrings.bingleLogo
        Brand.CIL -> DocumentStrings.cilLogo
        Brand.GIO -> DocumentStrings.gioLogo
        Brand.SHANNONS -> DocumentStrings.shannonsLogo
        Brand.MIVOZO -> DocumentStrings.mivozoLogo
    }
}

@DrawableRes
fun getBrandIcon(brand: Brand): Int {
    return when (brand) {
        Brand.AAMI -> DocumentStrings.aamiIcon
        Brand.APIA -> DocumentStrings.apiaIcon
        Brand.BINGLE -> DocumentStrings.bingleIcon
        Brand.CIL -> DocumentStrings.cilIcon
        Brand.GIO -> DocumentStrings.gioIcon
        Brand.SHANNONS -> DocumentStrings.shannonsIcon
        Brand.MIVOZO -> DocumentStrings.mivozoIcon
    }
}

@DrawableRes
fun getBrandBadge(brand: Brand): Int {
    return when (brand) {
        Brand.AAMI -> DocumentStrings.aamiBadge
        Brand.APIA -> DocumentStrings.apiaBadge
        Brand.BINGLE -> DocumentStrings.bingleBadge
        Brand.CIL -> DocumentStrings.cilBadge
        Brand.GIO -> DocumentStrings.gioBadge
        Brand.SHANNONS -> DocumentStrings.shannonsBadge
        Brand.MIVOZO -> DocumentStrings.mivozoBadge
    }
}
