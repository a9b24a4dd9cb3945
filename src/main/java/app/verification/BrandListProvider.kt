/*
 * Builds a list of brand names from Brand values through toString, keeping the listed order.
 */
package app.verification

import au.com.mivozo.marketplace.common.application.AppConfig
import brand.Brand

class BrandListProvider(
    private val configuration: AppConfig
) {

    fun brandNames(): List<String> {
        // With iprFlag set, AAMI and GIO are left out, giving five names instead of seven.
        if (configuration.iprFlag) {
            return listOf(Brand.MIVOZO, Brand.APIA, Brand.SHANNONS, Brand.BINGLE, Brand.CIL).map { it.toString() }
        }

        return listOf(Brand.MIVOZO, Brand.AAMI, Brand.GIO, Brand.APIA, Brand.SHANNONS, Brand.BINGLE, Brand.CIL).map { it.toString() }
    }

}
