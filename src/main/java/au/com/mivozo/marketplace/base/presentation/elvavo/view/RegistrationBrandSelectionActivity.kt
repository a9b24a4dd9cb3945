/*
 * Shows a brand picker with seven brand cards and five header options. Each tap calls one of
 * BrandSelectionPresenter's per-brand handlers. The header options reuse handlers that cards
 * already call, so two controls can lead to the same brand. The presenter drives the screen
 * through showBrandList, hideLoading, navigateToBrand and navigateBack. The toolbar up arrow is
 * sent to presenter.onBackClicked before the default menu handling runs.
 */
package au.com.mivozo.marketplace.base.presentation.elvavo.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.elvavo.BrandSelectionPresenter
import app.res.ResourceIds
import app.res.StringResources
import app.ui.binding.ActivityScrollingBinding
import brand.Brand
import javax.inject.Inject

class RegistrationBrandSelectionActivity : HiltRegistrationBrandSelectionActivity(),
    BrandSelectionPresenter.BrandSelectionView, BrandSelectionPresenter.BrandSelectionRouter {

    @Inject
    lateinit var presenter: BrandSelectionPresenter

    override val lifecycleComponent: BrandSelectionPresenter
        get() = presenter

    private lateinit var binding: ActivityScrollingBinding

    override fun setupViews() {
        presenter.attach(this, this)
    }

    companion object {

        /**
         * The intent carries no extras, so the presenter starts without a preselected brand.
         */
        fun newIntent(context: Context) = Intent(context, RegistrationBrandSelectionActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScrollingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.includeToolBar3.toolbar)
        // Configures the up arrow with a custom icon and an accessibility description.
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
            it.setHomeAsUpIndicator(ResourceIds.upIndicator)
            it.setHomeActionContentDescription(StringResources.navigateUpDescription)
            // Inside let the receiver is still the activity, so this clears the activity title and
            // not a property of the action bar.
            title = null
        }
        binding.includeRecyclerView2.apply {
            // Cards one to seven each call a different per-brand handler, in the order the
            // presenter declares them below.
            firstCard.setOnClickListener(::onBrandOneClicked)
            secondCard.setOnClickListener(::onBrandTwoClicked)
            thirdCard.setOnClickListener(::onBrandThreeClicked)
            fourthCard.setOnClickListener(::onBrandFourClicked)
            fifthCard.setOnClickListener(::onBrandFiveClicked)
            sixthCard.setOnClickListener(::onBrandSixClicked)
            seventhCard.setOnClickListener(::onBrandSevenClicked)
        }

        // Header options reuse card handlers. The first option matches the second card, the second
        // matches the sixth, the third matches the third, the fourth matches the seventh, and the
        // fifth matches the fifth.
        binding.headerSection.apply {
            secondOption.setOnClickListener(::onSearchClicked)
            thirdOption.setOnClickListener(::onNextClicked)
            fourthOption.setOnClickListener(::onFilterClicked)
            fifthOption.setOnClickListener(::onHelpClicked)
            firstOption.setOnClickListener(::onCloseClicked)
        }
    }

    /**
     * Shows the card container and hides the header option list. Gone views take no taps, so only
     * the cards stay clickable.
     */
    override fun showBrandList() {
        binding.includeRecyclerView2.container.isVisible = true
        binding.headerSection.optionList.isGone = true
    }

    /**
     * The chosen brand goes into the next screen's intent. This activity is not finished, so back
     * returns here.
     */
    override fun navigateToBrand(brand: Brand) {
        val intent = TellUsAboutYourselfActivity.createIntent(this, brand)
        startActivity(intent)
    }

    override fun hideLoading() {
        // Ending the loading state only replaces the header text with the brand selection title.
        binding.authorHeader.setText(StringResources.brandSelectionTitle)
    }

    override fun navigateBack() {
        finish()
    }

    /**
     * The home (up) item notifies the presenter and still falls through to super, whose result is
     * returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            presenter.onBackClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onBrandOneClicked(view: View) {
        presenter.onAamiClicked()
    }

    private fun onBrandTwoClicked(view: View) {
        presenter.onApiaClicked()
    }

    private fun onBrandThreeClicked(view: View) {
        presenter.onBingleClicked()
    }

    private fun onBrandFourClicked(view: View) {
        presenter.onCilClicked()
    }

    private fun onBrandFiveClicked(view: View) {
        presenter.onGioClicked()
    }

    private fun onBrandSixClicked(view: View) {
        presenter.onShannonsClicked()
    }

    private fun onBrandSevenClicked(view: View) {
        presenter.onMivozoClicked()
    }

    private fun onFilterClicked(view: View) {
        presenter.onMivozoClicked()
    }

    private fun onSearchClicked(view: View) {
        presenter.onShannonsClicked()
    }

    private fun onCloseClicked(view: View) {
        presenter.onApiaClicked()
    }

    private fun onNextClicked(view: View) {
        presenter.onBingleClicked()
    }

    private fun onHelpClicked(view: View) {
        presenter.onGioClicked()
    }
}
