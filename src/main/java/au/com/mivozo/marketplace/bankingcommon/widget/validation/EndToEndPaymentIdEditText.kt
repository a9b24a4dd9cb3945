/*
 * Text input for an end-to-end payment id. It restricts typing with the
 * TRANSFER_ENDTOENDPAYMENTID_AS_YOU_TYPE regex filter, added once during construction after the
 * parent's filters.
 */
package au.com.mivozo.marketplace.bankingcommon.widget.validation

import android.content.Context
import android.util.AttributeSet
import au.com.mivozo.marketplace.common.presentation.widget.validation.RegexInputFilter
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText
import filter.AsYouTypeFilterType

class EndToEndPaymentIdEditText(context: Context, attrs: AttributeSet) :
    ValidatableTextInputEditText(context, attrs) {

    init {
        initFilters()
    }

    private fun initFilters() {
        applyEndToEndPaymentIdFilter()
    }

    private fun applyEndToEndPaymentIdFilter() {
        filters += RegexInputFilter(AsYouTypeFilterType.TRANSFER_ENDTOENDPAYMENTID_AS_YOU_TYPE)
    }
}
