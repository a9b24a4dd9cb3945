/*
 * Defines the login flow's navigation and result events as a closed set, so a when over them can
 * be exhaustive; several carry a ForgeRock Node.
 */
package app.onboarding.state

import org.forgerock.android.auth.Node

sealed class LoginNavigationEvent {
    data object NavigateToElvaVo : LoginNavigationEvent()
    data object NavigateToProfile : LoginNavigationEvent()
    data object Login : LoginNavigationEvent()

    /** The PIN options chosen on an existing-PIN screen were saved. */
    data object PinOptionsSaved : LoginNavigationEvent()
    data class NavigateToNode(val node: Node) : LoginNavigationEvent()
    data class NodeSuccess(val node: Node) : LoginNavigationEvent()

    /**
     * Takes any Selectable, so each screen's own error type travels in one event; node stays null
     * unless one is passed.
     */
    data class UiError(
        val errorState: Selectable,
        val node: Node? = null,
    ) : LoginNavigationEvent()

}
