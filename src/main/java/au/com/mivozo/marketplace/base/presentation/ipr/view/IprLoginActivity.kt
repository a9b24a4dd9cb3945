/*
 * Hosts the Compose login flow and chooses its first screen from a pending node or, failing that,
 * a start destination held by the shared view model. It also handles one-off UI events from that
 * view model while the activity is at least started: opening links, dialling, going home or
 * opening the next step. A later intent carrying a serialized node is pushed into the view model
 * as the current node. The companion builds the launch intents, one with a start destination
 * string and one with an optional node and quick-action status.
 */
package au.com.mivozo.marketplace.base.presentation.ipr.view

import app.actions.fromId
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.SideEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import au.com.mivozo.marketplace.base.presentation.elvavo.view.OneLastStepActivity
import app.util2.dialNumber
import deeplink.openInCustomTab
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import login.navigation.LoginNavigation
import org.forgerock.android.auth.Node
import deeplink.QuickAction
import app.res.StringResources
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.theme.AppColors.whiteColor
import app.theme.AppTheme

class IprLoginActivity : BaseIprLoginActivity<SharedViewModel>() {
  /**
   * The view model is scoped to this activity, and getBinding() returns it, so every call below
   * works on the same instance.
   */
  private val viewModel: SharedViewModel by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // If the view model has neither a current node nor a start destination, the theme is composed
    // with no navigation inside it.
    setContent {
      AppTheme {
        // The controller is remembered across recompositions, and SideEffect reapplies the white
        // status bar colour after each successful composition.
        val snackbarState = rememberSystemUiController()

        SideEffect {
          snackbarState.setStatusBarColor(
            color = whiteColor
          )
        }

        // A pending node picks the start screen; otherwise the explicit start destination is used
        getBinding().getCurrentNode()?.let { node ->
          LoginNavigation(
            getBinding(),
            startDestination = fromId(node.stage).name
          )
        } ?: getBinding().getStartDestination()?.let { startDestination ->
          LoginNavigation(
            getBinding(),
            startDestination = startDestination
          )
        }
      }
    }

    // Collection is started once here; repeatOnLifecycle cancels it when the activity falls below
    // STARTED and restarts it when the activity is started again.
    observeSessionEvents()
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)

    // Tiramisu and later use the typed overload, while older versions use a safe cast. With no
    // intent or no extras, node stays null.
    val node = intent?.extras?.let {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        it.getSerializable(
          "current_node",
          Node::class.java
        )
      } else {
        // deprecated function needs to use to support older versions before tiramisu
        @Suppress("DEPRECATION")
        it.getSerializable("current_node") as? Node
      }
    }

    // Only a non-null node updates the view model; other intents leave the current flow untouched.
    node?.let {
      getBinding().onStateUpdate(SharedViewModel.NodeEvent.SetCurrentNode(it))
    }
  }

  private fun observeSessionEvents() {
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        // collectLatest cancels handling of an event still in progress when a newer one arrives.
        getBinding().getUiEventState()
          .collectLatest { event ->
            when (event) {
              is SharedViewModel.UiEvent.NavigateToUrl -> openInCustomTab(event.uri)
              is SharedViewModel.UiEvent.LaunchDialler -> {
                // The number comes from string resources, not from the event.
                val number = getString(StringResources.callNumber)
                dialNumber(number)
              }

              SharedViewModel.UiEvent.NavigateHome -> {
                // Without an alternate login status, home opens with the plain intent; otherwise
                // the status is passed along. The activity then finishes, so it is removed from
                // the back stack.
                getBinding().alternateLoginStatus.let { status ->
                  when (status) {
                    null -> startActivity(BottomNavigationActivity.createIntent(this@IprLoginActivity))
                    else -> startActivity(BottomNavigationActivity.createIntent(this@IprLoginActivity, status))
                  }
                }
                finish()
              }
              // Unlike NavigateHome, this keeps the login activity running beneath the new screen.
              SharedViewModel.UiEvent.NavigateToElvaVo -> {
                startActivity(OneLastStepActivity.newIntent(this@IprLoginActivity))
              }
              // A node to continue with is taken up by the screen that hosts the flow.
              else -> Unit
            }
          }
      }
    }
  }

  override fun getBinding(): SharedViewModel {
    return viewModel
  }

  companion object IntentLauncher {
    /**
     * Carries no node, so onCreate falls back to this destination string.
     */
    fun createIntent(
      context: Context,
      nonForgeRockStartDestination: String
    ): Intent {
      return Intent(
        context,
        IprLoginActivity::class.java
      ).putExtra("intent_start_destination", nonForgeRockStartDestination)
    }

    /**
     * Both arguments default to null; with a null node, onNewIntent finds nothing and leaves the
     * view model unchanged.
     */
    fun createIntentWithNode(
      context: Context,
      node: Node? = null,
      status: QuickAction? = null
    ): Intent {
      return Intent(
        context,
        IprLoginActivity::class.java
      ).putExtra("current_node", node)
        .putExtra(
          "extra_alternate_login_status",
          status
        )
    }
  }
}
