/*
 * Shows a single-button screen whose actions go to an injected StepUpAnalyticsPresenter, with the
 * activity serving as both its Display and Router. setupViews attaches the presenter to this
 * activity, and lifecycleComponent hands the same presenter to the base class. The button calls
 * onConfirm and the toolbar up arrow calls onCancel. Navigation comes in through the Router
 * methods openNextScreen and closeScreen, and each of them finishes this activity.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view

import android.os.Bundle
import android.view.MenuItem
import au.com.mivozo.marketplace.common.application.applyWindowInsets
import app.auth3.StepUpAnalyticsPresenter
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FrameButtonBinding
import javax.inject.Inject
import res.ButtonResources
import app.res.StringResources

/**
 * The view responsible for showing `ConnectBanking` screen.
 */
@AndroidEntryPoint
class ConnectBankingActivity :
    HiltConnectBankingActivity(),
    StepUpAnalyticsPresenter.Display,
    StepUpAnalyticsPresenter.Router {

    @Inject
    lateinit var presenter: StepUpAnalyticsPresenter

    /**
     * Assigned in onCreate, so any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FrameButtonBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FrameButtonBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.includedLayout.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ButtonResources.icBack)
            setHomeActionContentDescription(StringResources.back)
            // An empty title leaves the toolbar showing only the back arrow.
            title = ""
        }

        applyWindowInsets()
        applyTranslucentStatusPadding(binding.includedLayout.toolbar)

        binding.button.setOnClickListener { presenter.onConfirm() }
    }

    /**
     * Opens the insurance step-up primer screen and closes this one.
     */
    override fun openNextScreen() {
        startActivity(InsuranceStepUpPrimerActivity.createIntent(this))
        // Finishing removes this screen from the back stack, so pressing back on the primer does
        // not return here.
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The event still falls through to super and its result is returned, so calling onCancel
        // does not mark the item as handled.
        if (item.itemId == android.R.id.home) {
            presenter.onCancel()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun setupViews() {
        presenter.attach(display = this, router = this)
    }

    /**
     * Close the screen.
     */
    override fun closeScreen() {
        finish()
    }

    override val lifecycleComponent: StepUpAnalyticsPresenter
        get() = presenter

    companion object
}
