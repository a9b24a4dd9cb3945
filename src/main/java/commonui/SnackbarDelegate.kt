package commonui

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Both are optional. If either is null, showSnackbar does nothing and raises no error.
 */
class SnackbarDelegate(
    private val snackbarHostState: SnackbarHostState? = null,
    private val scope: CoroutineScope? = null,
) {
    /***
     * Shows a snackbar through the host state, if both it and the scope are set.
     * @param message of type [String], may not be null.
     * @param actionLabel of type [String], the optional action label to show
     * as the text content of the Snackbar's action button if any.
     * @param duration of type [SnackbarDuration], the duration you'd want
     * your snackbar to be visible.
     * */
    fun showSnackbar(
        message: String,
        actionLabel: String? = null,
        duration: SnackbarDuration = SnackbarDuration.Short
    ) {
        // showSnackbar suspends until the snackbar is dismissed, so it is launched in scope and
        // this call returns at once.
        scope?.launch {
            snackbarHostState?.showSnackbar(
                message = message,
                actionLabel = actionLabel,
                duration = duration,
            )
        }
    }
}
