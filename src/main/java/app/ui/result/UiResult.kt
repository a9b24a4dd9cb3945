/*
 * A sealed set of screen states: success with data, empty, several error kinds that may hold
 * retry, dismiss or button callbacks, an updating state, and the idle, loading and hidden
 * defaults. Since T is covariant and the data-free states extend UiResult<Nothing>, each fits any
 * UiResult<T>. A when over the sealed class must cover every subclass.
 */
package app.ui.result

import androidx.annotation.StringRes

sealed class UiResult<out T> {

    /**
     * T : Any forbids null data; SuccessResult has no such bound.
     */
    data class Success<out T : Any>(val data: T) : UiResult<T>()

    object Empty : UiResult<Nothing>()

    data class RateLimitError(
        val onRetryAction: (() -> Unit)? = null,
        val onDismissAction: (() -> Unit)? = null
    ) : UiResult<Nothing>()

    data class Error(
        val title: String = "",
        val description: String = "",
        val positiveActionText: String = "",
        val negativeActionText: String = "",
        val positiveAction: (() -> Unit)? = null,
        val negativeAction: (() -> Unit)? = null
    ) : UiResult<Nothing>()

    data class OverlayError(val message: String = "", val action: (() -> Unit)? = null) : UiResult<Nothing>()

    data class NoNetworkError(val retryAction: (() -> Unit)? = null) : UiResult<Nothing>()
    data class GenericError(val retryAction: (() -> Unit)? = null) : UiResult<Nothing>()

    /**
     * Holds a string resource id that the screen resolves, not display text.
     */
    data class Updating(@StringRes val title:Int) : UiResult<Nothing>()

    /**
     * The older result names some screens use: a success carrying its data, and error states with
     * nothing to carry.
     */
    data class SuccessResult<out T>(val data: T) : UiResult<T>()

    /** description is the message a screen shows for the error. */
    class ErrorResult(val errorTitle: String = "", val errorMessage: String = "") : UiResult<Nothing>() {
        val description: String get() = errorMessage
    }
    /**
     * These three are plain classes, not objects, so two instances are never equal; match them
     * with is, not ==.
     */
    class OverlayErrorResult : UiResult<Nothing>()
    class NoNetworkResult : UiResult<Nothing>()
    class GenericErrorResult : UiResult<Nothing>()

    // Default states
    object Idle : UiResult<Nothing>()
    object Loading : UiResult<Nothing>()
    object Hidden : UiResult<Nothing>()
}
