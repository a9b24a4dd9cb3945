/*
 * A callable action that sends the node held in the given state to the profile view model as
 * OnBioSuccess.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.compose.runtime.MutableState
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.ProfileViewModel
import org.forgerock.android.auth.Node

internal class ProfileErrorAction(
    private val nodeState: MutableState<Node?>,
    private val model: ProfileViewModel,
) : () -> Unit {
    override fun invoke() {
        // The state is read at call time, not at construction, and when no node is held the call
        // does nothing.
        nodeState.value?.let { safeNode ->
            model.onEvent(ProfileViewModel.UiEvent.OnBioSuccess(safeNode))
        }
    }
}
