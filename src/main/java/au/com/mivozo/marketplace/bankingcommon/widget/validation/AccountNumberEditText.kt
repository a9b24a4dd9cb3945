/*
 * Text input for an account number. It restricts typing with the
 * TRANSFER_ACCOUNT_NUMBER_AS_YOU_TYPE regex filter.
 */
package au.com.mivozo.marketplace.bankingcommon.widget.validation

import android.content.Context
import android.util.AttributeSet
import au.com.mivozo.marketplace.common.presentation.widget.validation.RegexInputFilter
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText
import filter.AsYouTypeFilterType

class AccountNumberEditText(context: Context, attrs: AttributeSet) :
    ValidatableTextInputEditText(context, attrs) {

    init {
        initFilters()
    }

    private fun initFilters() {
        applyAccountNumberFilter()
    }

    private fun applyAccountNumberFilter() {
        filters += RegexInputFilter(AsYouTypeFilterType.TRANSFER_ACCOUNT_NUMBER_AS_YOU_TYPE)
    }

    /**
     * Unlike the account name field, this value is returned untrimmed.
     */
    fun getValueAsString(): String {
        return this.getTextOrEmpty()
    }
}
