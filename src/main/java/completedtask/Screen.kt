/*
 * Defines the two navigation destinations, each holding the route string the NavHost matches.
 */
package completedtask

sealed class Screen(val route: String) {
    object HomeScreen : Screen("homeScreen")
    object TaskScreen : Screen("taskScreen")
}
