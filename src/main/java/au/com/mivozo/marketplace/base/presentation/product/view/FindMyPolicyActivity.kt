/*
 * Shows a brand picker with a spinner, a close button and an action button, each forwarding to
 * BrandPickerPresenter. The presenter answers through the view and router methods to fill the
 * spinner, show a brand logo, open a product page in a custom tab or finish the activity.
 * setupViews attaches this activity to the presenter as both view and router.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.binding.SpinnerLayoutBinding
import deeplink.openInCustomTab
import java.net.URI
import javax.inject.Inject
import app.creditcard.addproduct.BrandPickerPresenter

class FindMyPolicyActivity : FindMyPolicyActivityBase(), BrandPickerPresenter.BrandPickerView,
    BrandPickerPresenter.BrandPickerRouter {

    @field:Inject
    internal lateinit var presenter: BrandPickerPresenter

    private lateinit var binding: SpinnerLayoutBinding

    override val lifecycleComponent: BrandPickerPresenter
        get() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SpinnerLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.closeButton.setOnClickListener {
            lifecycleComponent.close()
        }
        binding.spinner.run {
            // The spinner's selected value goes to selectBrand.
            setOnSelectedListener { lifecycleComponent.selectBrand(it) }
        }
        binding.button.setOnClickListener {
            lifecycleComponent.openProductPage()
        }
    }

    override fun setupViews() {
        lifecycleComponent.attach(this, this)
    }

    override fun closeBrandPicker() {
        finish()
    }

    override fun openUrl(url: URI) {
        // Opens the URI through the openInCustomTab extension.
        openInCustomTab(url)
    }

    override fun showBrands(items: List<String>) {
        binding.spinner.items = items
    }

    override fun showBrandLogo(imageRes: Int) {
        binding.spinner.setImage(imageRes)
    }

    override fun showLoading() {
        binding.button.isEnabled = true
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, FindMyPolicyActivity::class.java)
    }
}
