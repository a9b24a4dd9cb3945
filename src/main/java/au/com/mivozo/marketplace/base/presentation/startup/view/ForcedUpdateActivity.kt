/*
 * Shows a Compose forced-update screen driven by ForcedUpdateViewModel. Whenever the view model
 * emits on events, the activity opens the app deep link in a new task and closes itself. onCreate
 * sets the themed content, tints the system bars white and then starts collecting. The screen and
 * the collector both use the same view model instance from getBinding.
 */
package au.com.mivozo.marketplace.base.presentation.startup.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.SideEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import au.com.mivozo.marketplace.base.presentation.startup.viewmodel.ForcedUpdateViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.links.AppUrl
import app.theme.AppColors
import app.theme.AppTheme
import app.startup.ui.ForcedUpdateScreen
import app.datetime.toAndroidUri

class ForcedUpdateActivity : ForcedUpdateBaseActivity<ForcedUpdateViewModel>() {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, ForcedUpdateActivity::class.java)
    }

    private val viewModel by viewModels<ForcedUpdateViewModel>()

    override fun getBinding(): ForcedUpdateViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                val systemUiController = rememberSystemUiController()
                // SideEffect runs after every successful composition, so the bar colour is applied
                // again if the content recomposes.
                SideEffect {
                    systemUiController.setSystemBarsColor(AppColors.whiteColor)
                }
                ForcedUpdateScreen(getBinding())
            }
        }
        observeViewModel()
    }

    private fun observeViewModel() =
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED. It is cancelled on stop
            // and restarts on the next start, so no event is handled in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                getBinding().events.collectLatest {
                    navigateToDeepLink()
                }
            }
        }

    private fun navigateToDeepLink() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                AppUrl.APP_DEEPLINK.toUri().toAndroidUri()
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
        // Closing here takes the update screen off the back stack once the deep link has been
        // launched.
        finish()
    }
}
