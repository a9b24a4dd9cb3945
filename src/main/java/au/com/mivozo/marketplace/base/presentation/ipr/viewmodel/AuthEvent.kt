/*
 * Defines a closed set of authentication screen events: five wrap the current ForgeRock Node,
 * which may be null, and four are payload-free singletons.
 */
package au.com.mivozo.marketplace.base.presentation.ipr.viewmodel

import org.forgerock.android.auth.Node

/**
 * Being sealed, a when over AuthEvent can be exhaustive without an else branch.
 */
sealed class AuthEvent {

    data class OnBack(val currentNode: Node?) : AuthEvent()

    data class OnPinLogin(val currentNode: Node?) : AuthEvent()

    data class OnBioSuccess(val currentNode: Node?) : AuthEvent()

    data class OnForgotPin(val currentNode: Node?) : AuthEvent()

    data class OnPinAttemptsExceeded(val currentNode: Node?) : AuthEvent()

    data object OnTooManyBioAttempts : AuthEvent()

    data object RestartAuthTree : AuthEvent()

    data object OnUserDeactivatedDialogDismiss : AuthEvent()

    data object OnUserLockedDialogDismiss : AuthEvent()
}
