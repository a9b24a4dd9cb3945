package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.compose.runtime.MutableState
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.ProfileViewModel
import org.forgerock.android.auth.z0_2

internal class ProfileErrorAction(
    private val nodeState: MutableState<z0_2?>,
    private val model: ProfileViewModel,
) : () -> Unit {
    override fun invoke() {
        // When the node state is empty, no event is emitted.
        nodeState.getNode()?.let { safeNode ->
            model.emitUiEvent(ProfileViewModel.UiEvent.OnBioSuccessEvent(safeNode))
        }
    }
}
