/*
 * Shows a modal, non-dismissable overlay while show is true, filling the dialog with the shared
 * LoadingProgressSingletons.content composable.
 */
package commonui

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import commonui.LoadingProgressSingletons

@Composable
fun LoadingProgressOverlay(
    show: Boolean,
) {
    // Returning early removes the overlay dialog from composition.
    if (!show) return
    LoadingProgressOverlayContents()
}

@Composable
private fun LoadingProgressOverlayContents() {
    // The overlay cannot be dismissed by the user
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        content = LoadingProgressSingletons.content
    )
}
