/*
 * Shows an introductory screen built from ScrollImageBinding, and its only action hands control to
 * the injected InsuranceStepUpPrimerPresenter. After a continue tap, the presenter routes back
 * through navigateToHome, which starts InsuranceStepUpLinkingActivity and finishes this screen.
 * The linking intent carries FLAG_ACTIVITY_FORWARD_RESULT, so a result it sets goes to whoever
 * launched this primer.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.binding.ScrollImageBinding
import javax.inject.Inject
import app.auth3.InsuranceStepUpPrimerPresenter

class InsuranceStepUpPrimerActivity : HiltInsuranceStepUpPrimerActivity(), InsuranceStepUpPrimerPresenter.AnalyticsView,
    InsuranceStepUpPrimerPresenter.AnalyticsRouter {

    @Inject
    lateinit var presenter: InsuranceStepUpPrimerPresenter

    /**
     * Returns the presenter, which must be injected before this property is read.
     */
    override val lifecycleComponent: InsuranceStepUpPrimerPresenter
        get() = presenter

    private lateinit var binding: ScrollImageBinding

    /** CLICK LISTENERS -------------------------------------------------------------------------------------------- */

    private fun onContinueClicked(it: View) {
        // The presenter decides what follows; navigateToHome is the route this screen provides for
        // it.
        presenter.onContinue()
    }

    /** SETUP VIEW ------------------------------------------------------------------------------------------------- */

    override fun setupViews() {
        // Registers this activity as both view and router.
        presenter.attach(this, this)
    }

    /** VIEW ACTIONS ----------------------------------------------------------------------------------------------- */

    override fun navigateToHome() {
        startActivity(InsuranceStepUpLinkingActivity.createIntent(this))
        // Finishing here drops the primer from the back stack and lets the linking screen take
        // over its result target.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScrollImageBinding.inflate(layoutInflater)
        binding?.let { binding ->
            setContentView(binding.root)
            // The button's handler forwards the tap to the presenter.
            binding.actionButton.setOnClickListener { onContinueClicked(it) }
        }
    }

    /** COMPANION -------------------------------------------------------------------------------------------------- */

    companion object {

        /**
         * The flag carries forward the caller's result target, for callers that start this
         * activity with startActivity.
         */
        fun createIntent(
            context: Context
        ) = Intent(context, InsuranceStepUpPrimerActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
    }
}
