/*
 * Builds a Compose NavHost with two destinations that share one view model. The home screen's
 * callback moves forward to the task screen, and the task screen's callback goes back by popping
 * the back stack.
 */
package completedtask

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import au.com.mivozo.marketplace.insurance.myhomerewards.presentation.viewmodel.SelviTecViewModel

@Composable
fun SelviTecNavGraph(
    viewModel: SelviTecViewModel,
    modifier: Modifier = Modifier,
    controller: NavHostController = rememberNavController(),
    startDestination: Screen = Screen.HomeScreen
) {
    NavHost(
        navController = controller,
        startDestination = startDestination.route,
        modifier = modifier
    ) {
        composable(Screen.HomeScreen.route) {
            WelcomeScreen(viewModel, {
                // This pushes the task route on top of home. That is why the task screen's back
                // action can pop the stack instead of navigating to home by route.
                controller.navigate(Screen.TaskScreen.route)
            })
        }
        composable(Screen.TaskScreen.route) {
            TaskListScreen(viewModel, {
                controller.popBackStack()
            })
        }
    }

}
