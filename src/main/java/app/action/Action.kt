/*
 * Serializable value holding an action's type, optional name and target URI.
 */
package app.action

import actiontype.ActionType
import java.io.Serializable
import java.net.URI

data class Action(
    val type: ActionType,
    val name: String?,
    val url: URI,
) : Serializable
