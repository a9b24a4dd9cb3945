/*
 * Adds ways to show a list of errors or a single error message, and keeps the helper text out of
 * the way while any error is shown. Every error setter ends in updateErrorVisibility, which only
 * sets the helper's visibility: VISIBLE with no errors, GONE with one or more. Focus plays no part
 * here.
 */
package au.com.mivozo.marketplace.common.presentation.widget.validation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class BankingTextInputLayout(context: Context, attributeSet: AttributeSet?) :
    BaseBankingTextInputLayout(context, attributeSet) {

    fun setHelperMessage(message: String) {
        // An empty message leaves the current helper text in place.
        if (message.isNotEmpty()) {
            helperText?.text = message
        }
    }

    fun setErrorMessages(errorMessages: List<String>) {
        if (errorMessages.isEmpty()) {
            error = ""
            // Error display is switched off only when a helper view exists.
            helperText?.also {
                isErrorEnabled = false
            }
        } else {
            showErrors(errorMessages)
        }
        updateErrorVisibility(errorMessages)
    }

    override fun setOrClearErrors(errorList: List<Int>) {
        super.setOrClearErrors(errorList)
        updateErrorVisibility(errorList)
    }

    // a different way to show error in terms of UI
    fun setSingleErrorMessage(error: String?) {
        this.error = error
        // Null counts as no error and shows the helper; any string, even an empty one, counts as
        // one error and hides it.
        updateErrorVisibility(error?.run { listOf(this) } ?: emptyList<String>())
    }

    fun clearHelperText() {
        helperText?.text = ""
    }

    private fun updateErrorVisibility(errors: List<*>) {
        helperText?.also {
            if (errors.isEmpty()) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    companion object
}
