/*
 * Shows a chat help screen in one of two UI modes, chosen by intent extras that createIntent
 * writes. The legacy mode inflates a view layout and a navigation graph whose start fragment gets
 * the live chat details as a default argument. The Compose mode hosts ChatNavigation, with a start
 * route taken from a serialized start-destination extra. Only in Compose mode are the navigation
 * events of both view models collected while the activity is started, and turned into finishing,
 * custom tabs, settings screens, the dialler, a web view activity or deep link handling. The extra
 * keys in createIntent must match the keys read in onCreate and setupNavGraph.
 */
package au.com.mivozo.marketplace.shared.chat.presentation.view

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
import androidx.navigation.NavArgument
import androidx.navigation.fragment.NavHostFragment
import au.com.mivozo.marketplace.common.presentation.chat.model.ChatStartDestination
import au.com.mivozo.marketplace.common.presentation.chat.model.LiveChatDetails
import au.com.mivozo.marketplace.shared.chat.presentation.viewmodel.AsyncChatViewModel
import au.com.mivozo.marketplace.shared.chat.presentation.viewmodel.ChatHelpViewModel
import chatbinding.ActivityChatHelpBinding
import app.chat.ui.ChatDestination
import app.chat.ui.ChatNavigation
import chatview.R as ChatViewR
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.deeplink2.dialNumber
import app.deeplink2.handleDeepLink
import app.deeplink2.openAppSettings
import app.deeplink2.openInCustomTab
import app.deeplink2.openNotificationSettings
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.theme.AppTheme
import theme.SystemBarsColor

class ChatHelpActivity : ChatHelpActivityBase<ChatHelpViewModel>() {
    /**
     * Assigned only in the legacy branch, so reading it in Compose mode throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityChatHelpBinding
    private val viewModel by viewModels<ChatHelpViewModel>()
    /**
     * Activity-scoped, so the same instance handed to ChatNavigation is the one observed in
     * observeAsyncViewModel, and events from the composables reach that collector.
     */
    private val asyncViewModel by viewModels<AsyncChatViewModel>()

    /**
     * Covers the untyped getSerializableExtra call used below Android 13.
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Legacy view-based chat driven by a navigation graph; otherwise the Compose chat
        if (intent.getBooleanExtra("deprecated_chatbot", true)) {
            // A missing extra counts as true, so any intent not built by createIntent gets this
            // branch.
            val deprecatedViewBinding = ActivityChatHelpBinding.inflate(layoutInflater)
            setContentView(deprecatedViewBinding.root)
            binding = deprecatedViewBinding
            setupNavGraph()
        } else {
            setContent {
                AppTheme {
                    val systemUiController = rememberSystemUiController()
                    // SideEffect runs after each successful composition, so the bar colour is
                    // reapplied on every recomposition.
                    SideEffect {
                        systemUiController.setSystemBarsColor(SystemBarsColor)
                    }

                    ChatNavigation(
                        chatHelpViewModel = getBinding(),
                        asyncChatViewModel = asyncViewModel,
                        finishActivity = { finish() },
                        startDestination =
                            when (
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    // The typed overload is used from Android 13 on; older
                                    // versions use the untyped call plus a nullable cast, which
                                    // would throw ClassCastException if another Serializable type
                                    // were stored under the key.
                                    intent.getSerializableExtra(
                                        "start_destination",
                                        ChatStartDestination::class.java,
                                    )
                                } else {
                                    intent.getSerializableExtra(
                                        "start_destination",
                                    ) as ChatStartDestination?
                                }
                            ) {
                                // A missing or null extra reaches the else branch, so createIntent
                                // with startDestination = null opens
                                // ChatDestination.ChatLanding.route.
                                ChatStartDestination.CHAT_LANDING -> ChatDestination.ChatLanding.route
                                ChatStartDestination.CHATBOT -> ChatDestination.Chatbot.route
                                ChatStartDestination.ASYNC_CHAT -> ChatDestination.AsyncChat.route
                                else -> ChatDestination.ChatLanding.route
                            },
                    )
                }
            }
            // The collectors start only in Compose mode; the legacy branch never observes either
            // view model's events.
            observeViewModel()
            observeAsyncViewModel()
        }
    }

    override fun getBinding(): ChatHelpViewModel = viewModel

    private fun observeViewModel() =
        lifecycleScope.launch {
            // Collection is cancelled on stop and restarted on start, so events are handled only
            // while the activity is at least started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                getBinding().navigationEvents.collectLatest { navigationEvent ->
                    when (navigationEvent) {
                        is ChatHelpViewModel.ChatHelpNavigationEvent.NavigateBack -> finish()
                        is ChatHelpViewModel.ChatHelpNavigationEvent.NavigateToUrl ->
                            openInCustomTab(
                                url = navigationEvent.url,
                            )

                        is ChatHelpViewModel.ChatHelpNavigationEvent.NavigateToNotificationSettings ->
                            openNotificationSettings()

                        is ChatHelpViewModel.ChatHelpNavigationEvent.NavigateToDialler ->
                            dialNumber(
                                number = navigationEvent.number,
                            )

                        is ChatHelpViewModel.ChatHelpNavigationEvent.NavigateToWebview ->
                            navigationEvent.response.uri?.let {
                                // A null uri drops the event silently; otherwise the response
                                // content becomes the web view title.
                                startActivity(
                                    ChatbotWebViewActivity.createIntent(
                                        this@ChatHelpActivity,
                                        url = it,
                                        title = navigationEvent.response.content,
                                    ),
                                )
                            }

                        is ChatHelpViewModel.ChatHelpNavigationEvent.NavigateToDeepLink ->
                            handleDeepLink(
                                uri = navigationEvent.link,
                                loggedIn = false,
                                contextInitializer = getBinding().navigationComponent,
                                chatNavigator = getBinding().contextExtensionsRouterComponent,
                            )
                    }
                }
            }
        }

    private fun observeAsyncViewModel() =
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                asyncViewModel.navigationEvents.collectLatest { navigationEvent ->
                    when (navigationEvent) {
                        is AsyncChatViewModel.NavigationEvent.NavigateToAppSettings ->
                            openAppSettings(packageName = packageName)
                        is AsyncChatViewModel.NavigationEvent.NavigateToUrl ->
                            openInCustomTab(
                                url = navigationEvent.url,
                            )
                    }
                }
            }
        }

    /**
     * Must run after setContentView, because the cast needs the legacy layout to contain a
     * NavHostFragment with this id.
     */
    private fun setupNavGraph() {
        val navController =
            (supportFragmentManager.findFragmentById(
                ChatViewR.id.nav_host_fragment_container,
            ) as NavHostFragment)
                .navController
        // The graph is inflated and adjusted before it is assigned, so the start destination and
        // argument are in place when navigation begins.
        val navGraph = navController.navInflater.inflate(ChatViewR.navigation.live_chat_nav_graph)

        // The cast applies to the result of the whole if-expression, so both branches yield
        // LiveChatDetails?.
        val liveChatDetails =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("live_chat_details", LiveChatDetails::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("live_chat_details")
            } as LiveChatDetails?

        val liveChatDetailsArgument =
            NavArgument
                .Builder()
                .setDefaultValue(liveChatDetails)
                .setIsNullable(true)
                .build()

        // The start destination is set in code rather than left as declared in the graph resource.
        navGraph.setStartDestination(ChatViewR.id.mainChatFragment)
        // A graph-level argument with a nullable default lets the start fragment read
        // liveChatDetails, possibly null, without explicit navigation arguments.
        navGraph.addArgument("liveChatDetails", liveChatDetailsArgument)
        // Assigning the graph is the step that navigates to the start destination, so it has to
        // come after the changes above.
        navController.graph = navGraph
    }

    companion object {
        /**
         * The defaults choose legacy mode with no start destination and no live chat details; the
         * null values are still written as extras and read back as null.
         */
        fun createIntent(
            context: Context,
            showDeprecatedChatbot: Boolean = true,
            startDestination: ChatStartDestination? = null,
            liveChatDetails: LiveChatDetails? = null,
        ) = Intent(
            context,
            ChatHelpActivity::class.java,
        ).putExtra("deprecated_chatbot", showDeprecatedChatbot)
            .putExtra("start_destination", startDestination)
            .putExtra("live_chat_details", liveChatDetails)
    }
}
