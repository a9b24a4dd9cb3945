/*
 * Shows a closing screen built from EmptyStateBinding, which the linking screen opens on
 * navigateToDashboard. Its button calls onDismiss on the injected StepUpNavigationPresenter, which
 * routes back through navigateBack to set RESULT_OK and finish. Because each intent in the chain
 * carries FLAG_ACTIVITY_FORWARD_RESULT, this result can reach the activity that started the
 * primer.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.binding.EmptyStateBinding
import javax.inject.Inject
import app.auth3.StepUpNavigationPresenter

class InsuranceStepUpTokenActivity : HiltInsuranceStepUpTokenActivity(), StepUpNavigationPresenter.NavigationView,
    StepUpNavigationPresenter.NavigationRouter {

    @Inject
    lateinit var presenter: StepUpNavigationPresenter

    /**
     * Returns the presenter, which must be injected before this property is read.
     */
    override val lifecycleComponent: StepUpNavigationPresenter
        get() = presenter

    private lateinit var binding: EmptyStateBinding

    /** CLICK LISTENERS -------------------------------------------------------------------------------------------- */

    private fun onContinueClicked(it: View) {
        // Dismissal is left to the presenter, which closes the screen through navigateBack.
        presenter.onDismiss()
    }

    /** SETUP VIEW ------------------------------------------------------------------------------------------------- */

    override fun setupViews() {
        // Registers this activity as both view and router.
        presenter.attach(this, this)
    }

    /** VIEW ACTIONS ----------------------------------------------------------------------------------------------- */

    override fun navigateBack() {
        // Sets RESULT_OK before finishing, so the forwarded caller sees success.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EmptyStateBinding.inflate(layoutInflater)
        binding?.let { binding ->
            setContentView(binding.root)
            // The button's handler forwards the tap to the presenter.
            binding.actionButton.setOnClickListener { onContinueClicked(it) }
        }
    }

    /** COMPANION -------------------------------------------------------------------------------------------------- */

    companion object {

        /**
         * The flag passes on the caller's result target when this activity is started with
         * startActivity.
         */
        fun createIntent(
            context: Context
        ) = Intent(context, InsuranceStepUpTokenActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
    }
}
