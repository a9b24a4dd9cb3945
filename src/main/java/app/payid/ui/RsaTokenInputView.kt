/*
 * Builds an input dialog for an RSA token: the field takes numbers on one line, a regex input
 * filter applies the as-you-type pattern, and a text watcher enables the secondary button only
 * when the whole text matches the final token format.
 */
package app.payid.ui

import android.content.Context
import android.text.Editable
import android.text.InputType
import au.com.mivozo.marketplace.common.application.TextWatcherAdapter
import au.com.mivozo.marketplace.common.presentation.widget.validation.RegexInputFilter
import app.dialog.InputDialogBuilder
import filter.AsYouTypeFilterType

class RsaTokenInputView(context: Context) : InputDialogBuilder(context) {

    init {
        setupViews()
    }

    override fun setupViews() {
        super.setupViews()

        binding.inputEditText.apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            maxLines = 1
            // Appending keeps any filters already set on the field instead of replacing them.
            filters = filters + RegexInputFilter(AsYouTypeFilterType.RSA_TOKEN_AS_YOU_TYPE)

            addTextChangedListener(
                object : TextWatcherAdapter() {
                    override fun afterTextChanged(editable: Editable?) {
                        // The button is only enabled once the whole token matches the final format.
                        binding.secondaryButton.isEnabled =
                            editable?.toString()?.matches(AsYouTypeFilterType.RSA_TOKEN_ON_TAP_AWAY.filterRegex) ?: false
                    }
                }
            )
        }
    }
}
