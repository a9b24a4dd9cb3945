package au.com.mivozo.marketplace.base.presentation.identity.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText

/**
 * The one-time password field: a validatable field whose code has one fixed length.
 */
class VerificationCodeEditText(context: Context, attrs: AttributeSet) :
    ValidatableTextInputEditText(context, attrs) {

    /** Exactly [length] characters are valid; [hint] names what to type. */
    fun setCodeLength(length: Int, @StringRes hint: Int) {
        setLengthRange(length, length)
        setHint(hint)
    }

    fun clearError() {
        error = null
    }
}
