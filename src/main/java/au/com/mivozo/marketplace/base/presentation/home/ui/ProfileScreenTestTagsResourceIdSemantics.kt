/*
 * Semantics block that exposes test tags as resource ids for the node it is applied to and its
 * whole subtree, for use by UI automation.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

internal object ProfileScreenTestTagsResourceIdSemantics : (SemanticsPropertyReceiver) -> Unit {

    /**
     * The opt-in is needed for this experimental Compose property.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTagsAsResourceId = true
    }
}
