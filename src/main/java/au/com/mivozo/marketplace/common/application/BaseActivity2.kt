/*
 * Base activity that links each screen's lifecycle to three things: a shared SessionViewModel,
 * MobileCore lifecycle calls, and the hook and tracking methods on the view model that subclasses
 * return from getBinding(). onCreate begins observing session events, and a when block turns each
 * event into a ChatNavigator call or a toast. onPostCreate starts force-logout observation, and
 * onResume, onPause, onStop and onDestroy make the remaining paired calls. getBinding() is called
 * in every override from onPostCreate through onDestroy, so it must be usable from then on.
 */
package au.com.mivozo.marketplace.common.application

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.adobe.marketing.mobile.MobileCore
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import logging.Logger
import chat.navigation.ChatNavigator
import resources.R
import app.ui.util.displayLockedFeatureMessage

abstract class BaseActivity2<T: BaseViewModel> : AppCompatActivity() {

    /**
     * viewModels() scopes this instance to the activity, so the same view model is kept across
     * configuration changes.
     */
    private val sessionViewModel: SessionViewModel by viewModels()

    /**
     * Called again in each lifecycle override below rather than cached here, so implementations
     * should return the same instance every time.
     */
    protected abstract fun getBinding() : T

    override fun attachBaseContext(base: Context?) {
        // Resources of this activity resolve through the context returned by
        // ViewPumpContextWrapper.wrap.
        base?.let { context -> super.attachBaseContext(ViewPumpContextWrapper.wrap(context)) }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onUserInteraction() {
        // Android calls this before dispatching each touch, key or trackball event, so every user
        // interaction triggers clearSession on the shared view model.
        sessionViewModel.clearSession()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With this flag on the root view, Android discards touches that arrive while another
        // visible window covers this one, so no child view receives them.
        window.decorView.rootView.filterTouchesWhenObscured = true

        // Observing with the activity as owner means events are delivered only while it is at
        // least started, and the observer is removed automatically on destroy.
        observeSessionEvents()
    }

    override fun onDestroy() {
        super.onDestroy()
        getBinding().onEnterHook()
    }

    override fun onPause() {
        super.onPause()
        // MobileCore failures are caught and only logged, so pausing still goes on to dispose the
        // session observer and stop tracking.
        try {
            MobileCore.lifecyclePause()
        } catch (e: Exception) {
            Logger.log("AdobeMobileCore: onPause exception : ${e.message}")
        }
        sessionViewModel.disposeObserver()
        getBinding().stopTracking()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        sessionViewModel.startObservingForceLogout()
        getBinding().onReleaseHook()
    }

    override fun onResume() {
        super.onResume()
        try {
            // setApplication runs before lifecycleStart on every resume. If either call throws,
            // the error is logged and sessionViewModel.onResume and onExitHook still run.
            MobileCore.setApplication(application)
            MobileCore.lifecycleStart(null)
        } catch (e: Exception) {
            Logger.log("AdobeMobileCore: onResume exception : ${e.message}")
        }
        sessionViewModel.onResume()
        getBinding().onExitHook()
    }

    override fun onStop() {
        super.onStop()
        // This runs after onPause has already called disposeObserver and stopTracking. It clears
        // the observer and then calls startTracking once the activity is no longer visible.
        sessionViewModel.clearObserver()
        getBinding().startTracking()
    }

    private fun showOfflineMessage() {
        Toast.makeText(applicationContext, R.string.offline_message, Toast.LENGTH_LONG).show()
    }

    private fun showErrorMessage() {
        Toast.makeText(applicationContext, R.string.error_message, Toast.LENGTH_LONG).show()
    }

    private fun observeSessionEvents() {
        // Each event leads to exactly one action. Most go through a private ChatNavigator
        // extension below; for example, NavigateToLoginScreenEvent ends in navigateToLiveChat with
        // true. ShowSessionTerminationToastEvent shows the offline toast, and Idle shows the error
        // toast.
        sessionViewModel.state.observe(this) { event ->
            when (event) {
                is SessionViewModel.SessionEvent.NavigateToReauthWelcomeScreenEvent -> {
                    event.contextExtensionsRouterComponent.refreshAction()
                }
                is SessionViewModel.SessionEvent.NavigateToLoginScreenEvent -> {
                    event.contextExtensionsRouterComponent.navigateAction()
                }
                is SessionViewModel.SessionEvent.NavigateToLoginWelcomeScreenEvent -> {
                    event.contextExtensionsRouterComponent.startAction()
                }
                is SessionViewModel.SessionEvent.NavigateToPasswordLoginScreenEvent -> {
                    event.contextExtensionsRouterComponent.reloadAction()
                }
                is SessionViewModel.SessionEvent.NavigateToPinLoginScreenEvent -> {
                    event.contextExtensionsRouterComponent.finishAction()
                }
                is SessionViewModel.SessionEvent.ShowSessionTerminationToastEvent -> {
                    showOfflineMessage()
                }
                is SessionViewModel.SessionEvent.NavigateToChatbotEvent -> {
                    event.contextExtensionsRouterComponent.dispatchAction()
                }
                is SessionViewModel.SessionEvent.NavigateToChatHelp -> {
                    event.contextExtensionsRouterComponent.showDialogAction()
                }
                is SessionViewModel.SessionEvent.Idle -> {
                    showErrorMessage()
                }
                is SessionViewModel.SessionEvent.ShowGuestRestrictionDialogEvent -> {
                    event.contextExtensionsRouterComponent.showModalAction()
                }
                is SessionViewModel.SessionEvent.OnUserAuthenticatedForMenuItemEvent -> {
                    // The item id is passed back unchanged to the view model as onMenuItemClicked.
                    updateSessionStatus(event.itemId)
                }
            }
        }
    }

    private fun updateSessionStatus(itemId: Int) {
        sessionViewModel.onMenuItemClicked(itemId)
    }

    /**
     * Inside these extensions, this refers to the ChatNavigator, so this@BaseActivity2 is needed
     * to pass the activity as the navigation context.
     */
    private fun ChatNavigator.showModalAction() {
        this@BaseActivity2.displayLockedFeatureMessage(this)
    }
    private fun ChatNavigator.dispatchAction() {
        navigateToChatbot(this@BaseActivity2)
    }


    private fun ChatNavigator.reloadAction() {
        navigateToHome(this@BaseActivity2)
    }
    private fun ChatNavigator.finishAction() {
        navigateToLanding(this@BaseActivity2)
    }
    private fun ChatNavigator.navigateAction() {
        navigateToLiveChat(this@BaseActivity2, true)
    }
    private fun ChatNavigator.refreshAction() {
        navigateToFaq(this@BaseActivity2)
    }
    private fun ChatNavigator.startAction() {
        navigateToSupport(this@BaseActivity2)
    }
    private fun ChatNavigator.showDialogAction() {
        navigateToChatHelp(this@BaseActivity2)
    }

}
