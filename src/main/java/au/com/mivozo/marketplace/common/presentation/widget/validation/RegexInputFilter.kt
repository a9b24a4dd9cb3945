package au.com.mivozo.marketplace.common.presentation.widget.validation

import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText
import filter.AsYouTypeFilterType

/**
 * Rejects unwanted characters before they can be entered.
 * The regex is checked against the COMPLETED value, i.e. the existing text with the new input applied.
 */
class RegexInputFilter constructor(
    private val bankValidationMode: AsYouTypeFilterType,
    private val editText: EditText? = null
) :
    InputFilter {

    /**
     * Returning null accepts the edit as typed. Returning the replaced slice of dest puts the old
     * text back, so a rejected edit leaves the field unchanged.
     */
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // The existing text the user has already entered
        val originalText = dest.subSequence(dstart, dend).toString()

        // The source is the text we'd like to add
        val allText = dest.replaceRange(dstart, dend, source.subSequence(start, end)).toString()

        // We validate on null editText or when the editText has focus (ie. user is interacting with the editText)
        return if (editText == null || editText.hasFocus()) {
            if (bankValidationMode.filterRegex.matches(allText.toString())) {
                null
            } else {
                originalText
            }
        } else {
            // If an EditText is given but has no focus, such as during a programmatic setText, any
            // text passes unchecked.
            null
        }
    }
}
