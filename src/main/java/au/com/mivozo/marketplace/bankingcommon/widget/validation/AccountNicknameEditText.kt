/*
 * Text input for an account nickname. It filters typing with the ACCOUNT_NICKNAME regex type.
 */
package au.com.mivozo.marketplace.bankingcommon.widget.validation

import android.content.Context
import android.util.AttributeSet
import au.com.mivozo.marketplace.common.presentation.widget.validation.RegexInputFilter
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText
import filter.AsYouTypeFilterType

class AccountNicknameEditText(context: Context, attrs: AttributeSet) :
    ValidatableTextInputEditText(context, attrs) {

    init {
        initFilters()
    }

    private fun initFilters() {
        applyAccountNicknameFilter()
    }

    private fun applyAccountNicknameFilter() {
        // The += builds a new array, so filters already set by the parent constructor are kept.
        filters += RegexInputFilter(AsYouTypeFilterType.ACCOUNT_NICKNAME)
    }
}
