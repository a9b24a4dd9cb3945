/*
 * Presents a brand picker. attach must supply the view and router first, since both fields are
 * lateinit. onStart fills the view with names from BrandListProvider. selectBrand stores the
 * chosen Brand and shows its icon, and openProductPage routes to that brand's URL.
 */
package app.creditcard.addproduct

import androidx.annotation.DrawableRes
import brand.Brand
import app.insurance.ProductBrandUrlProvider
import app.product.mapping.getBrandIcon
import app.verification.BrandListProvider
import au.com.mivozo.marketplace.common.application.LifecycleListener
import java.net.URI
import java.util.Locale

class BrandPickerPresenter(
    private val getProductUrlUseCase: ProductBrandUrlProvider,
    private val getBrandsUseCase: BrandListProvider
) : LifecycleListener {

    private lateinit var display: BrandPickerView
    private lateinit var router: BrandPickerRouter
    /**
     * Until selectBrand runs, openProductPage opens the MIVOZO URL.
     */
    private var selectedBrand: Brand = Brand.MIVOZO

    fun attach(display: BrandPickerView, router: BrandPickerRouter) {
        this.display = display
        this.router = router
    }

    fun selectBrand(brand: String) {
        // Upper-casing with Locale.ROOT keeps matching independent of device locale; a name with
        // no matching Brand constant makes valueOf throw IllegalArgumentException.
        selectedBrand = Brand.valueOf(brand.uppercase(Locale.ROOT))
        display.showLoading()
        display.showBrandLogo(getBrandIcon(selectedBrand))
    }

    fun openProductPage() {
        router.openUrl(getProductUrlUseCase.getBrandUrl(selectedBrand))
    }

    fun close() {
        router.closeBrandPicker()
    }

    override fun onStart() {
        display.showBrands(getBrandsUseCase.brandNames())
    }

    interface BrandPickerView {

        fun showBrandLogo(@DrawableRes logoRes: Int)

        fun showBrands(brands: List<String>)

        fun showLoading()
    }

    interface BrandPickerRouter {

        fun closeBrandPicker()

        fun openUrl(url: URI)
    }
}
