/*
 * Semantics block for a section title node. It sets a content description looked up from a string
 * resource and a fixed test tag, so screen readers and UI tests can both identify the title.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import android.content.Context
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag
import app.res.StringResources

internal class ProfileScreenSecurityPreferenceTitleSemantics(
    private val context: Context
) :
    (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // The text is resolved through the stored Context each time the block runs.
        receiver.contentDescription = context.getString(StringResources.securityPreferenceSectionTitle)
        receiver.testTag = "securityPreferenceSectionTitle"
    }
}
