/*
 * Hosts a Compose screen that draws SelviTecNavGraph under AppTheme and turns the shared view
 * model's navigation events into activity actions: finishing, or opening a URL in a custom tab.
 * The companion builds the launching Intent with the policy extra.
 */
package au.com.mivozo.marketplace.insurance.myhomerewards.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.SideEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.banking.Policy
import au.com.mivozo.marketplace.insurance.myhomerewards.presentation.viewmodel.SelviTecViewModel
import completedtask.SelviTecNavGraph
import deeplink.openInCustomTab
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.theme.AppColors
import app.theme.AppTheme

class SelviTecActivity : BaseSelviTecActivity<SelviTecViewModel>() {

    /**
     * Created lazily on first access and kept across configuration changes, so the nav graph and
     * the event collector share one instance.
     */
    override val screenViewModel: SelviTecViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                val snackbarState = rememberSystemUiController()
                // SideEffect runs after each successful composition, so the status bar colour is
                // reapplied whenever this content recomposes.
                SideEffect { snackbarState.setStatusBarColor(AppColors.warningColor) }

                SelviTecNavGraph(screenViewModel)
            }
        }

        observeViewModel()
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED, so no finish() or tab
            // launch happens in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                screenViewModel.navigationEventsFlow.collectLatest { event ->
                    when (event) {
                        is SelviTecViewModel.NavigationEvent.BackEvent -> finish()
                        is SelviTecViewModel.NavigationEvent.NavigateToUrl ->
                            openInCustomTab(event.url)
                    }
                }
            }
        }
    }

    /**
     * The cast to Policy runs in the caller, so a value of another type throws ClassCastException
     * before an Intent is returned.
     */
    companion object {
        // The given value must be a PolicyDetails; it is passed on as the "policy_details" extra.
        fun <T> createIntent(context: Context, policyDetails: T): Intent =
            Intent(context, SelviTecActivity::class.java).putExtra(
                "policy_details",
                policyDetails as Policy,
            )
    }
}
