/*
 * Maps a brand name string to its label string resource by comparing it with each Brand constant's
 * name, so the match is exact and case-sensitive.
 */
package claim

import androidx.annotation.StringRes
import brand.Brand
import app.res.StringResources

class BrandLabelMapper {
    @StringRes
    fun brandLabelRes(brandName: String): Int {
        // Any unlisted name, including an empty or differently cased one, falls back to the MIVOZO
        // label, so every input yields a label.
        return when (brandName) {
            Brand.AAMI.name -> StringResources.brand_label_aami
            Brand.MIVOZO.name -> StringResources.brand_label_mivozo
            Brand.APIA.name -> StringResources.brand_label_apia
            Brand.GIO.name -> StringResources.brand_label_gio
            Brand.SHANNONS.name -> StringResources.brand_label_shannons
            Brand.BINGLE.name -> StringResources.brand_label_bingle
            Brand.CIL.name -> StringResources.brand_label_cil
            else -> StringResources.brand_label_mivozo
        }
    }
}
