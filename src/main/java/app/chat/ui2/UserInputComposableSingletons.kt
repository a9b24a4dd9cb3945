/*
 * Empty composable slots for the input label and placeholder; each draws nothing.
 */
package app.chat.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

@Stable
@JvmField
val userInputLabel: @Composable () -> Unit =
    {
    }

@Stable
@JvmField
val userInputPlaceholder: @Composable () -> Unit =
    {
    }
