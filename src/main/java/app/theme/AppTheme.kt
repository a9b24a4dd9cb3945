package app.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * The app's text styles for Compose screens. Each named style is one of the Material typography
 * entries, so a screen that mixes them with MaterialTheme-style entries stays consistent.
 */
object AppTheme {
    val typography: Typography = Typography()

    // Headings of dialogs, empty states and compound text views.
    val titleTextStyle: TextStyle get() = typography.h6

    // Running text such as dialog messages and descriptions.
    val bodyTextStyle: TextStyle get() = typography.body2

    // What a text field shows when the caller passes no style.
    val defaultTextStyle: TextStyle get() = typography.body1

    // Text that the user types into input fields.
    val inputTextStyle: TextStyle get() = typography.body1

    /**
     * Wraps a Compose screen in the app's typography: `AppTheme { ... }`.
     */
    @Composable
    operator fun invoke(content: @Composable () -> Unit) {
        MaterialTheme(typography = typography, content = content)
    }
}
