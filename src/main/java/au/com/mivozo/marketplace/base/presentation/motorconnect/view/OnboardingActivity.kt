/*
 * Hosts the onboarding navigation graph and chooses which screen it opens on from a boolean intent
 * extra. createIntent stores the flag under "start_fragment_item", and onCreate sets the content
 * view before setupNavGraph reads that flag back. setupNavGraph then inflates the onboarding
 * graph, sets its start destination to either the insurance or the manual odometer screen, and
 * only then attaches the graph to the host's controller.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import app.res.NavigationResourceIds
import app.res.ViewIds
import app.ui.binding.ViewRootBinding
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.OnboardingViewModel

class OnboardingActivity : OnboardingActivityBase<OnboardingViewModel>() {

    private var binding: ViewRootBinding? = null

    private val viewModel: OnboardingViewModel by viewModels()

    companion object {
        // The extra key must match the one read in setupNavGraph, or the activity always falls
        // back to the odometer start.
        fun createIntent(context: Context, startInsuranceSection: Boolean) =
            Intent(context, OnboardingActivity::class.java)
                .putExtra(
                    "start_fragment_item",
                    startInsuranceSection
                )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ViewRootBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        setupNavGraph()
    }

    /**
     * Hands the activity-scoped OnboardingViewModel to the base class.
     */
    override fun getBinding(): OnboardingViewModel = viewModel

    private fun setupNavGraph() {
        // A missing extra reads as false, so an intent built without createIntent opens on the
        // manual odometer screen.
        val displayInsuranceSection =
            intent.getBooleanExtra("start_fragment_item", false)

        // The unchecked cast throws if the container is absent or holds another fragment type, so
        // the layout must host a NavHostFragment under this id.
        val navHost = supportFragmentManager
            .findFragmentById(ViewIds.fragment_container_view) as NavHostFragment

        val navController = navHost.navController
        val inflater = navController.navInflater
        val graph = inflater.inflate(NavigationResourceIds.onboarding)

        if (displayInsuranceSection) {
            graph.setStartDestination(ViewIds.onboarding_add_insurances)
        } else {
            graph.setStartDestination(ViewIds.onboarding_manual_odometer)
        }

        // The start destination is set before the graph is assigned, because assigning the graph
        // is what opens the start screen.
        navController.graph = graph
    }
}
