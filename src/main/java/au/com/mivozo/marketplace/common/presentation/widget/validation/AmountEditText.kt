/*
 * Holds a money amount that is plain digits while being edited and dollar-formatted once focus
 * leaves. Gaining focus strips the text down to digits and points. Losing focus parses it and
 * writes back MoneyFormat.formatDollars of the result. value and valueAsString both read the
 * stripped text, so they give the same answer in either form. A transfer-amount regex filter is
 * added to the input filters at construction.
 */
package au.com.mivozo.marketplace.common.presentation.widget.validation

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import filter.AsYouTypeFilterType
import app.util.MoneyFormat
import java.math.BigDecimal

@StabilityInferred(parameters = 0)
class AmountEditText(
    context: Context,
    attrs: AttributeSet
) : ValidatableTextInputEditText(context, attrs) {

    val value: BigDecimal
        get() = toBigDecimal()

    val valueAsString: String
        get() = formatText()

    init {
        setupListeners()
    }

    private fun setupListeners() {
        setupFocusListener()
        setupFilters()
    }

    private fun formatText(): String {
        val text = getTextOrEmpty()
        // For example "$1,234.50" becomes "1234.50".
        return amountFormattingRegex().replace(text, "")
    }

    private fun setupFocusListener() {
        setOnFocusChangedListener { hasFocus ->
            if (hasFocus) {
                setText(formatText())
            } else {
                // An empty field stays empty instead of showing a formatted zero.
                if (getTextOrEmpty().isNotEmpty()) {
                    val parsedValue = toBigDecimal()
                    val formattedText = MoneyFormat.formatDollars(parsedValue)
                    setText(formattedText)
                }
            }
        }
    }

    private fun setupFilters() {
        val filters: Array<InputFilter> = filters
        val amountFormatter =
            RegexInputFilter(AsYouTypeFilterType.TRANSFER_AMOUNT, this@AmountEditText)
        // Appends to the filters already set instead of replacing them.
        this@AmountEditText.filters = filters.plus(amountFormatter)
    }

    private fun toBigDecimal(): BigDecimal {
        // Parses through Double, so empty or unparsable text such as "1.2.3" gives 0, and "12.50"
        // gives 12.5.
        return BigDecimal.valueOf(formatText().toDoubleOrNull() ?: 0.0)
    }
}

/**
 * Everything but digits and the decimal point, such as the currency sign and thousands separators
 * that MoneyFormat adds.
 */
fun amountFormattingRegex(): Regex = Regex("[^\\d.]")
