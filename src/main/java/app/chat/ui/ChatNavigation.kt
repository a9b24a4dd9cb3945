/*
 * Hosts the chat flow's three destinations (landing, async chat and chatbot) in one NavHost, and
 * its controller drives every move between them. The caller owns both view models, so one
 * ChatHelpViewModel instance backs both the landing and chatbot screens and its state outlives
 * each destination. Each destination overrides system back: landing clears chatbot messages and
 * then calls finishActivity, while async chat and chatbot navigate to the landing route.
 */
package app.chat.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import au.com.mivozo.marketplace.shared.chat.presentation.viewmodel.AsyncChatViewModel
import au.com.mivozo.marketplace.shared.chat.presentation.viewmodel.ChatHelpViewModel

/**
 * startDestination must match one of the three ChatDestination routes registered below; the
 * controller defaults to a remembered one, but a caller can pass its own to navigate from outside.
 */
@Composable
fun ChatNavigation(
    chatHelpViewModel: ChatHelpViewModel,
    asyncChatViewModel: AsyncChatViewModel,
    modifier: Modifier = Modifier,
    controller: NavHostController = rememberNavController(),
    startDestination: String,
    finishActivity: () -> Unit,
) {
    NavHost(
        navController = controller,
        startDestination = startDestination,
        modifier = modifier,
    ) {
        // Every destination uses the same transitions: it slides up into the container on enter
        // and down out of it on exit, each with a default tween.
        composable(
            route = ChatDestination.ChatLanding.route,
            enterTransition = {
                slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Up,
                    animationSpec = tween(),
                )
            },
            exitTransition = {
                slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Down,
                    animationSpec = tween(),
                )
            },
        ) {
            BackHandler {
                // Messages are cleared before finishActivity, so the shared view model keeps no
                // chatbot history once the flow closes; the chatbot destination's own back handler
                // does not clear them.
                chatHelpViewModel.onEvent(ChatHelpViewModel.ChatHelpEvent.ClearChatbotMessages)
                finishActivity()
            }
            ChatLandingScreen(
                viewModel = chatHelpViewModel,
                onNavigateToChatbot = { controller.navigate(route = ChatDestination.Chatbot.route) },
                onNavigateToAsyncChat = { controller.navigate(route = ChatDestination.AsyncChat.route) },
            )
        }

        composable(
            route = ChatDestination.AsyncChat.route,
            enterTransition = {
                slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Up,
                    animationSpec = tween(),
                )
            },
            exitTransition = {
                slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Down,
                    animationSpec = tween(),
                )
            },
        ) {
            BackHandler {
                // The async state is cleared before navigating, so the view model is reset by the
                // time the landing screen shows.
                asyncChatViewModel.onViewEvent(AsyncChatViewModel.ViewEvent.ClearAsyncState)
                controller.navigate(ChatDestination.ChatLanding.route)
            }
            AsyncChatScreen(
                viewModel = asyncChatViewModel,
                onBack = { controller.navigate(route = ChatDestination.ChatLanding.route) },
                onNavigateToChatbot = { controller.navigate(route = ChatDestination.Chatbot.route) },
            )
        }

        composable(
            route = ChatDestination.Chatbot.route,
            enterTransition = {
                slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Up,
                    animationSpec = tween(),
                )
            },
            exitTransition = {
                slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Down,
                    animationSpec = tween(),
                )
            },
        ) {
            BackHandler {
                controller.navigate(ChatDestination.ChatLanding.route)
            }
            // The trailing lambda is the chatbot screen's leave action and goes to the same
            // landing route as system back.
            ChatbotScreen(chatHelpViewModel) { controller.navigate(ChatDestination.ChatLanding.route) }
        }
    }
}
