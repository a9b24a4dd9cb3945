/*
 * Hosts the support-information screen. It sets Compose content with the app theme and status bar
 * colour and hands its view model to the navigation graph. It reacts to one-off events from that
 * view model by closing, opening an email chooser, dialling the contact number, or opening links
 * in a custom tab. Event collection starts in onCreate after setContent and is tied to the
 * activity's lifecycle scope.
 */
package au.com.mivozo.marketplace.base.presentation.support.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.SideEffect
import androidx.lifecycle.lifecycleScope
import au.com.mivozo.marketplace.base.presentation.support.viewmodel.SupportInformationViewModel
import au.com.mivozo.marketplace.base.presentation.support.viewmodel.SupportInformationViewModel.SupportInformationEvent
import app.util2.dialNumber
import deeplink.openInCustomTab
import kotlinx.coroutines.flow.collectLatest
import app.links.AppUrl
import app.res.StringResources
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.support.licences.SupportInformationNavGraph
import app.theme.AppTheme
import app.theme.AppColors
import app.util2.startActivityIfResolvable

internal class SupportInformationActivity : SupportInformationBaseActivity<SupportInformationViewModel>() {

    /**
     * viewModels() resolves the instance lazily on the first read of screenViewModel, and the
     * instance survives configuration changes.
     */
    private val viewModelDelegate: Lazy<SupportInformationViewModel> = viewModels()

    override val screenViewModel: SupportInformationViewModel
        get() = viewModelDelegate.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                val snackbarState = rememberSystemUiController()
                // SideEffect runs after each successful composition, so the status bar colour is
                // applied again whenever this block recomposes.
                SideEffect { snackbarState.setStatusBarColor(AppColors.warningColor) }

                SupportInformationNavGraph(viewModel = screenViewModel)
            }
        }
        observeViewModel()
    }

    private fun observeViewModel() {
        // Events are only handled while the screen is at least started.
        lifecycleScope.launchWhenStarted {
            // collectLatest cancels the handling of an earlier event if a newer one arrives while
            // that handling is still running.
            screenViewModel.eventFlow1.collectLatest { event ->
                when (event) {
                    // Event types not matched here fall to the empty else branch and are ignored.
                    SupportInformationEvent.BackEvent -> finish()
                    SupportInformationEvent.OpenEmailEvent -> startEmailChooser()
                    SupportInformationEvent.OpenDiallerEvent -> dialNumber(getString(StringResources.contactPhoneNumber))
                    SupportInformationEvent.OpenBranchLocatorEvent -> openInCustomTab(AppUrl.MIVOZO_BRANCH_LOCATOR.toUri())
                    SupportInformationEvent.OpenPrivacyPolicyEvent -> openInCustomTab(AppUrl.PRIVACY_POLICY.toUri())
                    SupportInformationEvent.OpenFeedbackEvent -> openInCustomTab(AppUrl.FEEDBACK.toUri())
                    SupportInformationEvent.OpenTermsAndConditionsEvent -> openInCustomTab(AppUrl.TERMS_AND_CONDITIONS.toUri())
                    else -> {}
                }
            }
        }
    }

    private fun startEmailChooser() {
        val subject = getString(StringResources.contactChooserTitle)
        // ACTION_SENDTO with the contact URI from resources targets the apps that handle that URI,
        // and the chooser is titled with the contact chooser string.
        val receiverEmail = Intent(Intent.ACTION_SENDTO, Uri.parse(getString(StringResources.contactUri)))
        startActivityIfResolvable(Intent.createChooser(receiverEmail, subject))
    }

    companion object {
        /**
         * Callers start this screen with the returned explicit intent, which carries no extras.
         */
        fun newIntent(context: Context) = Intent(context, SupportInformationActivity::class.java)
    }
}
