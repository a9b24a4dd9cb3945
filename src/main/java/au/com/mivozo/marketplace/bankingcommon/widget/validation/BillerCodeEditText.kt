/*
 * Text input for a biller code. It restricts typing with the BILLER_CODE_AS_YOU_TYPE regex filter,
 * appended to any existing filters.
 */
package au.com.mivozo.marketplace.bankingcommon.widget.validation

import android.content.Context
import android.util.AttributeSet
import au.com.mivozo.marketplace.common.presentation.widget.validation.RegexInputFilter
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText
import filter.AsYouTypeFilterType

class BillerCodeEditText(context: Context, attrs: AttributeSet) :
    ValidatableTextInputEditText(context, attrs) {

    init {
        applyBillerCodeFilter()
    }

    private fun applyBillerCodeFilter() {
        filters += RegexInputFilter(AsYouTypeFilterType.BILLER_CODE_AS_YOU_TYPE)
    }
}
