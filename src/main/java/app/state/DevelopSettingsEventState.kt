/*
 * Holds the input state of each develop settings form field, and each field starts from a default
 * InputState.
 */
package app.state

import app.model3.InputState

data class DevelopSettingsEventState(
    val amcAccountId: InputState = InputState(),
    val amcAuthCode: InputState = InputState(),
    val newFeatureLevel: InputState = InputState(),
    val inputField: InputState = InputState()
)
