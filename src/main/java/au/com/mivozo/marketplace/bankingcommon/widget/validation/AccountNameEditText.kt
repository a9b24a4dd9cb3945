/*
 * Text input for an account name. It filters typing through RegexInputFilter with the
 * TRANSFER_ACCOUNT_NAME_AS_YOU_TYPE type, appended after any existing filters.
 */
package au.com.mivozo.marketplace.bankingcommon.widget.validation

import android.content.Context
import android.util.AttributeSet
import au.com.mivozo.marketplace.common.presentation.widget.validation.RegexInputFilter
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText
import filter.AsYouTypeFilterType

class AccountNameEditText(context: Context, attrs: AttributeSet) :
    ValidatableTextInputEditText(context, attrs) {

    init {
        initFilters()
    }

    private fun initFilters() {
        applyAccountNameFilter()
    }

    private fun applyAccountNameFilter() {
        filters += RegexInputFilter(AsYouTypeFilterType.TRANSFER_ACCOUNT_NAME_AS_YOU_TYPE)
    }

    /**
     * Trims leading and trailing whitespace from the result of getTextOrEmpty before returning it.
     */
    fun getValueAsString(): String {
        return this.getTextOrEmpty().trim()
    }
}
