/*
 * Base activity that pairs a subclass-supplied screen view model with an activity-scoped
 * SessionViewModel and forwards each lifecycle callback to both, and to MobileCore on pause and
 * resume. In onCreate it subscribes to the session view model's state and routes each SessionEvent
 * to a toast, to a call back into the view model, or to navigation on the ChatNavigator carried by
 * the event. Force-logout observation starts in onPostCreate, the session observer is disposed in
 * onPause and cleared in onStop, and each user interaction calls clearSession.
 */
package au.com.mivozo.marketplace.common.application

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import app.ui.util.displayLockedFeatureMessage
import chat.navigation.ChatNavigator
import com.adobe.marketing.mobile.MobileCore
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import logging.Logger
import resources.R

abstract class BaseActivity3<T : BaseViewModel> : ComponentActivity() {

    /**
     * Supplied by each subclass and read from onPostCreate through onDestroy, so it must be ready
     * by the time onPostCreate runs.
     */
    protected abstract val screenViewModel: T
    /**
     * Obtained through viewModels(), so it is scoped to this activity instance and kept across
     * configuration changes, separate from screenViewModel.
     */
    private val sessionViewModel: SessionViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is added to prevent tapjacking attacks.
        window.decorView.rootView.filterTouchesWhenObscured = true
        // Runs in onCreate, before onPostCreate calls startObservingForceLogout, so the state
        // observer is already in place by then.
        observeSessionEvents()
    }

    override fun onDestroy() {
        super.onDestroy()
        screenViewModel.onEnterHook()
    }

    override fun onPause() {
        super.onPause()

        // A MobileCore failure is caught and logged with its message only, so disposeObserver and
        // stopTracking below still run.
        try {
            MobileCore.lifecyclePause()
        } catch (e: Exception) {
            Logger.log.error("AdobeMobileCore: onPause exception : ${e.message}")
        }
        sessionViewModel.disposeObserver()
        screenViewModel.stopTracking()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        sessionViewModel.startObservingForceLogout()
        screenViewModel.onReleaseHook()
    }

    override fun onResume() {
        super.onResume()

        try {
            // The Application is handed to setApplication before lifecycleStart on every resume,
            // and lifecycleStart gets null, so no extra context data is attached.
            val appContext = this.application

            MobileCore.setApplication(appContext)
            MobileCore.lifecycleStart(null)
        } catch (e: Exception) {
            Logger.log.error("AdobeMobileCore: onResume exception : ${e.message}")
        }
        sessionViewModel.onResume()
        screenViewModel.onExitHook()
    }

    override fun onStop() {
        super.onStop()
        sessionViewModel.clearObserver()
        screenViewModel.startTracking()
    }

    private fun observeSessionEvents() {
        // The observer is bound to this activity's lifecycle. Most branches pass the event's
        // contextExtensionsRouterComponent, a ChatNavigator, to a private helper that navigates
        // from this activity; the two toast branches read nothing from the event.
        sessionViewModel.state.observe(this) { event ->
            when (event) {
                is SessionViewModel.SessionEvent.ShowGuestRestrictionDialogEvent -> {
                    presentFeedback(event.contextExtensionsRouterComponent)
                }

                is SessionViewModel.SessionEvent.OnUserAuthenticatedForMenuItemEvent -> {
                    // The only branch that goes back into the session view model instead of
                    // navigating: the event's itemId is passed to onMenuItemClicked.
                    dispatchSessionAction(event.itemId)
                }

                is SessionViewModel.SessionEvent.NavigateToLoginScreenEvent -> {
                    launchFlow(event.contextExtensionsRouterComponent)
                }

                is SessionViewModel.SessionEvent.NavigateToReauthWelcomeScreenEvent -> {
                    finishFlow(event.contextExtensionsRouterComponent)
                }

                is SessionViewModel.SessionEvent.NavigateToChatbotEvent -> {
                    presentSheet(event.contextExtensionsRouterComponent)
                }

                is SessionViewModel.SessionEvent.NavigateToChatHelp -> {
                    showDialog(event.contextExtensionsRouterComponent)
                }

                is SessionViewModel.SessionEvent.ShowSessionTerminationToastEvent -> {
                    showErrorToast()
                }

                is SessionViewModel.SessionEvent.Idle -> {
                    showWarningToast()
                }

                is SessionViewModel.SessionEvent.NavigateToLoginWelcomeScreenEvent -> {
                    applyAction(event.contextExtensionsRouterComponent)
                }

                is SessionViewModel.SessionEvent.NavigateToPasswordLoginScreenEvent -> {
                    executeAction(event.contextExtensionsRouterComponent)
                }

                is SessionViewModel.SessionEvent.NavigateToPinLoginScreenEvent -> {
                    triggerAction(event.contextExtensionsRouterComponent)
                }
            }
        }
    }

    /**
     * Both toasts use applicationContext rather than the activity, so they stay valid if the
     * activity finishes while the toast is shown.
     */
    private fun showWarningToast() {
        Toast.makeText(applicationContext, R.string.self_terminate_toast, Toast.LENGTH_LONG).show()
    }


    private fun showErrorToast() {
        Toast.makeText(applicationContext, R.string.terminate_toast, Toast.LENGTH_LONG).show()
    }

    private fun presentSheet(navigatorImpl: ChatNavigator) {
        navigatorImpl.navigateToLiveChat(this)
    }

    private fun showDialog(navigatorImpl: ChatNavigator) {
        navigatorImpl.navigateToChatHelp(this)
    }

    private fun dispatchSessionAction(itemId: Int) {
        sessionViewModel.onMenuItemClicked(itemId)
    }

    private fun launchFlow(navigator: ChatNavigator) {
        navigator.navigateToLogin(this, true)
    }

    private fun presentFeedback(navigator: ChatNavigator) {
        displayLockedFeatureMessage(navigator)
    }

    private fun finishFlow(navigator: ChatNavigator) {
        navigator.navigateToFaq(this)
    }

    private fun applyAction(navigator: ChatNavigator) {
        navigator.navigateToSupport(this)
    }

    private fun executeAction(navigator: ChatNavigator) {
        navigator.navigateToHome(this)
    }

    private fun triggerAction(navigator: ChatNavigator) {
        navigator.navigateToLanding(this)
    }

    /**
     * Wraps the incoming context with ViewPump before attaching it, so view inflation in this
     * activity goes through ViewPump. When newBase is null, super.attachBaseContext is not called
     * at all.
     */
    override fun attachBaseContext(newBase: Context?) {
        newBase?.let {
            super.attachBaseContext(ViewPumpContextWrapper.wrap(it))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * The platform calls this for each key, touch or trackball event dispatched to the activity,
     * so any such input triggers clearSession.
     */
    override fun onUserInteraction() {
        sessionViewModel.clearSession()
    }
}
