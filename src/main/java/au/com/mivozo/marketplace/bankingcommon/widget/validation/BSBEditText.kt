/*
 * BSB input that restricts typing with a regex filter. When focus leaves, it inserts a dash after
 * every three characters, but only if no dash is already present.
 */
package au.com.mivozo.marketplace.bankingcommon.widget.validation

import android.content.Context
import android.util.AttributeSet
import au.com.mivozo.marketplace.common.presentation.widget.validation.RegexInputFilter
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText
import filter.AsYouTypeFilterType

class BSBEditText(context: Context, attrs: AttributeSet) :
    ValidatableTextInputEditText(context, attrs) {

    /**
     * Exposes the dash separator so other code can match the formatting applied here.
     */
    companion object {
        private const val GROUP_LENGTH = 3
        private val SEPARATOR = '-'

        fun getSeparatorChar() = SEPARATOR
    }

    init {
        initialize()
    }

    private fun initialize() {
        setUpFocusListener()
        applyBsbFilter()
    }

    private fun setUpFocusListener() {
        this.setOnFocusChangedListener { hasFocus ->
            when {
                // Skipping empty text, and text that already holds a dash, keeps refocusing from
                // adding a second set of separators.
                !hasFocus && getTextOrEmpty().isNotEmpty() &&
                    !getTextOrEmpty().contains(getSeparatorChar(), true) -> {
                    setText(formatWithSeparators())
                }
            }
        }
    }

    /**
     * Matches each run of three characters that is not at the end of the text. For example, 123456
     * becomes 123-456, 1234567 becomes 123-456-7, and 123 is unchanged.
     */
    private fun formatWithSeparators(): String =
        getTextOrEmpty().replace(".{$GROUP_LENGTH}(?!$)".toRegex(), "$0$SEPARATOR")

    private fun applyBsbFilter() {
        filters += RegexInputFilter(AsYouTypeFilterType.TRANSFER_BSB_AS_YOU_TYPE)
    }

    /**
     * Returns the raw text, including any dashes added on focus loss.
     */
    fun getValueAsString(): String {
        return getTextOrEmpty()
    }
}
