/*
 * An editable text field that checks its own text against rules chosen by two bit masks read from
 * XML attributes, and reports any errors to one listener. Each edit runs the rules in the
 * immediate mask and reports them along with earlier stored errors that a rule in the active mask
 * still produces. Losing focus, or calling revalidate, runs the required check and then both
 * masks, and reports the full list. The stored error list is shared state: full validation
 * rebuilds it, edits only prune it, and the partial-date rule writes into it directly. The field
 * also builds the text that accessibility services read, from its label, helper text, input and
 * error.
 */
package au.com.mivozo.marketplace.common.presentation.widget.validation

import accessibility.AccessibilityStyleable
import accessibility.R
import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.util.Patterns
import android.view.View
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.datetime.DashFormatter
import au.com.mivozo.marketplace.common.application.TextWatcherAdapter
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import validation.BlankInputError
import validation.EmailFormatError
import validation.EmptyFieldError
import validation.FutureDateError
import validation.InvalidFormatError
import validation.InvalidFormatError2
import validation.InvalidNumberError
import validation.MismatchError
import validation.MobilePrefixError
import validation.NameInPasswordError
import validation.PasswordMatchError
import validation.PasswordWeakError
import validation.PostcodeError
import validation.RangeError
import validation.TooLongError
import validation.TooLongError2
import validation.ValidationError
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.ResolverStyle
import java.util.Calendar
import java.util.Locale

/**
 * The constructor needs a non-null AttributeSet, because readAttributes runs in init and passes it
 * to obtainStyledAttributes.
 */
open class ValidatableTextInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : TextInputEditText(context, attrs) {

    companion object {
        /**
         * Each Pair is an inclusive range, with first as the lowest and second as the highest
         * accepted postcode.
         */
        private val nswPostcodes = listOf(Pair(1000, 2599), Pair(2619, 2899), Pair(2921, 2999))
        private val actPostcodes = listOf(Pair(200, 299), Pair(2600, 2618), Pair(2900, 2920))
        private val vicPostcodes = listOf(Pair(3000, 3999), Pair(8000, 8999))
        private val qldPostcodes = listOf(Pair(4000, 4999), Pair(9000, 9999))
        private val saPostcodes = listOf(Pair(5000, 5999))
        private val waPostcodes = listOf(Pair(6000, 6999))
        private val tasPostcodes = listOf(Pair(7000, 7999))
        private val ntPostcodes = listOf(Pair(800, 999))

        /**
         * checkPostcode accepts a number if it falls in any range of any list, so the grouping
         * into lists does not change the result.
         */
        private val allPostcodeRanges: List<List<Pair<Int, Int>>> = listOf(
            nswPostcodes,
            actPostcodes,
            vicPostcodes,
            qldPostcodes,
            saPostcodes,
            waPostcodes,
            tasPostcodes,
            ntPostcodes
        )
        /**
         * This one formatter is held in the companion, so every instance of the field shares it.
         */
        private val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
    }

    /**
     * The label, helper text and error for accessibility are read from this parent view. When it
     * is null or of another type, they fall back to empty strings.
     */
    var parentInputLayout: View? = null

    private var required = false
    /**
     * Rules in this mask run only during full validation (focus loss, revalidate,
     * validationErrors) and when edits prune stored errors.
     */
    private var activeFlags = 0
    /**
     * Rules in this mask run on every edit and also during full validation.
     */
    private var immediateFlags = 0
    /**
     * These two bounds are character counts for the length rules, but the two date rules read them
     * as ages in years. Both stay 0 unless attributes or setLengthRange set them.
     */
    private var minLength = 0
    private var maxLength = 0

    private var validationChangeListener: ((List<ValidationError>) -> Unit)? = null
    /**
     * Set on every text change. It is true when the change inserted no characters, which stops the
     * dash formatter from running while the user deletes.
     */
    private var deleting = false
    private val focusChangeListeners = mutableListOf<(Boolean) -> Unit>()
    /**
     * Full validation rebuilds this list, notifyValidationChanged prunes it, and
     * checkDateTextFormat can add to it.
     */
    private var storedValidationErrors = mutableListOf<ValidationError>()

    init {
        readAttributes(attrs)
    }

    /**
     * Only ASCII letters, apostrophe, space and hyphen are allowed, and an empty string matches.
     */
    private fun checkNameCharacters(): FutureDateError? {
        if (!getTextOrEmpty().matches("^[a-zA-Z' -]*$".toRegex())) return FutureDateError()
        return null
    }

    /**
     * The length must lie within minLength..maxLength, inclusive. For example, with bounds 2 and
     * 5, "abcdef" (6) fails; with both bounds left at 0, any non-empty text fails.
     */
    private fun checkLengthRange(): EmailFormatError? {
        val textLength = getTextOrEmpty().length
        return if (textLength < minLength || textLength > maxLength) EmailFormatError() else null
    }

    private fun checkMaxLength() =
        if (getTextOrEmpty().length > maxLength) MismatchError() else null

    private fun checkMinLength() =
        if (getTextOrEmpty().length < minLength) InvalidFormatError() else null

    private fun checkMobilePrefix(): MobilePrefixError? {
        val text = getTextOrEmpty()
        return if (!text.startsWith("04")) MobilePrefixError() else null
    }

    /**
     * An optional minus sign, then digits, with an optional fraction. "-3.5" passes, "3." fails,
     * and empty text passes.
     */
    private fun checkNumeric(): InvalidNumberError? {
        if (!getTextOrEmpty().matches("-?\\d+(\\.\\d+)?".toRegex()) && getTextOrEmpty().isNotEmpty()) {
            return InvalidNumberError()
        }
        return null
    }

    /**
     * Each of these three lookahead checks needs at least one character, so empty text fails all
     * three.
     */
    private fun checkLowercase() =
        if (!getTextOrEmpty().matches("^(?=.*[a-z]).+$".toRegex())) PasswordWeakError() else null

    private fun checkDigit() =
        if (!getTextOrEmpty().matches("^(?=.*[0-9]).+$".toRegex())) PasswordMatchError() else null

    private fun checkUppercase() =
        if (!getTextOrEmpty().matches("^(?=.*[A-Z]).+$".toRegex())) NameInPasswordError() else null

    private fun checkAlphanumeric(): FutureDateError? {
        if (!getTextOrEmpty().matches("^[a-zA-Z0-9-]*$".toRegex())) return FutureDateError()
        return null
    }

    /**
     * Leading zeros are kept in the four-character check: "0800" has length 4 and parses to 800,
     * which lies in the 800..999 range. "12a4" fails because it does not parse, and "-123" parses
     * but lies in no range.
     */
    private fun checkPostcode(): PostcodeError? {
        // Treat empty input as valid; required will catch empties when enabled
        if (getTextOrEmpty().isEmpty()) return null
        // If not 4 characters long, show postcode error
        if (getTextOrEmpty().length != 4) return PostcodeError()
        val postcode = getTextOrEmpty().toIntOrNull() ?: return PostcodeError()
        for (range in allPostcodeRanges) {
            for (rangePair in range) {
                val min = rangePair.first
                val max = rangePair.second
                if (postcode in min..max) return null
            }
        }
        return PostcodeError()
    }

    /**
     * Each call starts a new stored list, so errors from earlier edits are dropped.
     */
    private fun computeValidationErrors(): List<ValidationError> {
        storedValidationErrors = mutableListOf()
        if (required) {
            val requiredError = checkRequired()
            // A failing required check returns only that error. The other rules are skipped and
            // `storedValidationErrors` stays empty.
            if (requiredError != null) return listOf(requiredError)
        }
        // Immediate errors come before active ones. A rule set in both masks reports its error
        // twice.
        storedValidationErrors.addAll(collectImmediateErrors())
        storedValidationErrors.addAll(collectActiveErrors())
        // The caller gets the stored list itself, not a copy, so later clearText or pruning
        // changes what the caller holds.
        return storedValidationErrors
    }

    /**
     * The content description wins over the parent's hint. TextInputLayout is not a TextView, so
     * the two type branches cannot overlap.
     */
    private fun getInputLabel(): String {
        if (!contentDescription.isNullOrEmpty())
            return contentDescription.toString()

        return when (parentInputLayout) {
            is TextInputLayout -> (parentInputLayout as TextInputLayout).hint ?: ""
            is TextView -> (parentInputLayout as TextView).hint ?: ""
            else -> ""
        }.toString()
    }

    private fun buildAccessibleText(
        label: String,
        helper: String,
        text: String,
        error: String
    ): String {
        // When an error is present it replaces the helper-text variants, and the arguments go in
        // the order label, error, text.
        if (error.isNotEmpty()) {
            return context.getString(
                R.string.accessibility_text_with_label_error, label,
                error,
                text
            )
        }
        // The string resource is picked by whether the text and helper are empty. The format
        // arguments are always label, text, helper.
        val contentRes =
            if (text.isNotEmpty() && helper.isEmpty()) {
                R.string.accessibility_text_with_label_and_input
            } else if (text.isEmpty() && helper.isEmpty()) {
                R.string.accessibility_text_with_label_placeholder
            } else if (text.isNotEmpty() && helper.isNotEmpty()) {
                R.string.accessibility_text_with_label_message_and_input
            } else if (text.isEmpty() && helper.isNotEmpty()) {
                R.string.accessibility_text_with_label_and_message
            } else {
                R.string.accessibility_text_with_label_placeholder
            }

        return context.getString(contentRes, label, text, helper)
    }

    /**
     * The listener gets the same list that is returned.
     */
    private fun validateAndNotify(): List<ValidationError> {
        val errors = computeValidationErrors()
        validationChangeListener?.invoke(errors)
        return errors
    }

    /**
     * Each flag bit enables one rule. Bit 256 turns on the lowercase, uppercase and digit checks
     * together, so it can add up to three errors.
     */
    private fun collectImmediateErrors(): MutableList<ValidationError> {
        val results = mutableListOf<ValidationError>()
        if (hasImmediateFlag(2)) {
            checkNumeric()?.let { results.add(it) }
        }
        if (hasImmediateFlag(1)) {
            checkLengthRange()?.let { results.add(it) }
        }
        if (hasImmediateFlag(8)) {
            checkDateOfBirth()?.let { results.add(it) }
        }
        if (hasImmediateFlag(32768)) {
            checkDateTextFormat()?.let { results.add(it) }
        }
        if (hasImmediateFlag(4)) {
            checkNameCharacters()?.let { results.add(it) }
        }
        if (hasImmediateFlag(16)) {
            checkAlphanumeric()?.let { results.add(it) }
        }
        if (hasImmediateFlag(32)) {
            checkEmail()?.let { results.add(it) }
        }
        if (hasImmediateFlag(64)) {
            checkMobilePrefix()?.let { results.add(it) }
        }
        if (hasImmediateFlag(128)) {
            checkAlphanumericDash()?.let { results.add(it) }
        }
        if (hasImmediateFlag(256)) {
            checkLowercase()?.let { results.add(it) }
            checkUppercase()?.let { results.add(it) }
            checkDigit()?.let { results.add(it) }
        }
        if (hasImmediateFlag(512)) {
            checkMinLength()?.let { results.add(it) }
        }
        if (hasImmediateFlag(1024)) {
            checkMaxLength()?.let { results.add(it) }
        }
        if (hasImmediateFlag(2048)) {
            checkPostcode()?.let { results.add(it) }
        }
        if (hasImmediateFlag(4096)) {
            checkSafeCharacters()?.let { results.add(it) }
        }
        if (hasImmediateFlag(8192)) {
            checkPhoneNumber()?.let { results.add(it) }
        }
        if (hasImmediateFlag(16384)) {
            checkAllowedCharacters()?.let { results.add(it) }
        }
        return results
    }

    private fun checkAlphanumericDash(): FutureDateError? {
        if (!getTextOrEmpty().matches("^[a-zA-Z0-9-]*$".toRegex())) return FutureDateError()
        return null
    }

    /**
     * The Editable is read directly, so a null text skips the check. Regex.matches needs the whole
     * text to match.
     */
    private fun checkAllowedCharacters(): TooLongError? {
        val text: CharSequence = text ?: return null

        if (!UnicodeCharacterMapper.allowedCharactersRegex().matches(text)) return TooLongError()
        return null
    }

    /**
     * Runs in the shared lenient formatter's default mode. An empty or unparsable string throws
     * ParseException and gives RangeError. A date later than minLength years ago gives
     * InvalidFormatError2, and one earlier than maxLength years ago gives TooLongError2.
     */
    private fun checkDateOfBirth(): ValidationError? {
        val date = Calendar.getInstance()
        try {
            date.time = dateFormat.parse(getTextOrEmpty())
        } catch (e: ParseException) {
            return RangeError()
        }

        val minCalendar = Calendar.getInstance().apply { add(Calendar.YEAR, -minLength) }
        val maxCalendar = Calendar.getInstance().apply { add(Calendar.YEAR, -maxLength) }

        return when {
            date.after(minCalendar) -> InvalidFormatError2()
            date.before(maxCalendar) -> TooLongError2()
            else -> null
        }
    }

    /**
     * The strict resolver with the uuuu pattern rejects impossible dates: "31-02-2000" throws and
     * gives RangeError. With minLength 18 and maxLength 100, a date 10 years ago gives
     * InvalidFormatError2 and one 120 years ago gives TooLongError2.
     */
    private fun checkDateTextFormat(): ValidationError? {
        if (getTextOrEmpty().length == 10) {
            val selectedDate: LocalDateTime
            try {
                selectedDate = LocalDate.parse(
                    getTextOrEmpty(),
                    DateTimeFormatter.ofPattern("dd-MM-uuuu").withResolverStyle(ResolverStyle.STRICT)
                ).atStartOfDay()
            } catch (e: DateTimeParseException) {
                return RangeError()
            }
            val minCalendar = LocalDateTime.now().minusYears(minLength.toLong())
            val maxCalendar = LocalDateTime.now().minusYears(maxLength.toLong())
            return when {
                selectedDate.isAfter(minCalendar) -> InvalidFormatError2()
                selectedDate.isBefore(maxCalendar) -> TooLongError2()
                else -> null
            }
        }
        // A partial date of 1 to 9 characters is not returned. Its RangeError goes into
        // `storedValidationErrors`, so it appears only through the stored list.
        if (getTextOrEmpty().length in 1..9 && storedValidationErrors.none { it is RangeError }) storedValidationErrors.add(RangeError())
        return null
    }

    private fun checkPhoneNumber() =
        if (!UnicodeCharacterMapper.phoneNumberPattern().matcher(getTextOrEmpty()).matches()) TooLongError() else null

    /**
     * Clearing the text runs the text watcher first, so the listener is notified while the stored
     * errors still exist. The stored errors are emptied afterwards.
     */
    fun clearText() {
        text?.clear()
        storedValidationErrors.clear()
    }

    /**
     * Platform email pattern, which must match the whole text. Empty text fails.
     */
    private fun checkEmail() =
        if (!Patterns.EMAIL_ADDRESS.matcher(getTextOrEmpty()).matches()) TooLongError() else null

    /**
     * Empty text passes. Text of only whitespace gives BlankInputError. Any other text may contain
     * only ASCII letters, digits, space, hyphen, underscore, @, dot, ampersand, comma and colon.
     */
    private fun checkSafeCharacters(): ValidationError? {
        if (getTextOrEmpty().isNotEmpty()) {
            if (getTextOrEmpty().trim().isEmpty()) return BlankInputError()
            if (!getTextOrEmpty().matches("^[a-zA-Z0-9 \\-_@\\.&,:]*$".toRegex())) return FutureDateError()
        }
        return null
    }

    /**
     * Helper text and error come from the parent only when it is a FormFieldTextInputLayout.
     * Newlines in the error are turned into ", " so it is read as one line.
     */
    fun getAccessibleText() =
        getInputLabel()
            .let { label ->
                val helper: String =
                    (parentInputLayout as? FormFieldTextInputLayout)?.helperText?.text?.toString()
                        ?.trim()
                        .orEmpty()
                val text: String = getTextOrEmpty()
                val error: String =
                    (parentInputLayout as? FormFieldTextInputLayout)?.error?.toString()
                        ?.replace("\n", ", ")
                        .orEmpty()
                buildAccessibleText(label, helper, text, error)
            }

    protected fun getTextForAccessibility(): CharSequence =
        getAccessibleText()

    /**
     * Recomputes without notifying the listener. `revalidate` recomputes and notifies.
     */
    val validationErrors: List<ValidationError>
        get() = computeValidationErrors()

    fun revalidate(): List<ValidationError> = validateAndNotify()

    /**
     * Public and called from init. Each further call adds another text watcher and replaces the
     * focus listener and the accessibility delegate.
     */
    fun readAttributes(attributeSet: AttributeSet) {
        with(
            getContext().getTheme().obtainStyledAttributes(
                attributeSet,
                AccessibilityStyleable.ValidatableTextInputEditText,
                0,
                0
            )
        ) {
            try {
                required = getBoolean(AccessibilityStyleable.ValidatableTextInputEditText_required, false)
                activeFlags = getInteger(AccessibilityStyleable.ValidatableTextInputEditText_validations, 0)
                immediateFlags = getInteger(AccessibilityStyleable.ValidatableTextInputEditText_immediateValidations, 0)
                minLength = getInteger(AccessibilityStyleable.ValidatableTextInputEditText_minLength, 0)
                maxLength = getInteger(AccessibilityStyleable.ValidatableTextInputEditText_maxLength, 0)
            } finally {
                // The TypedArray is recycled even if reading an attribute throws.
                recycle()
            }
        }
        addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                // Bit 32768 in the immediate mask turns on dash formatting, but only while the
                // user is typing, not deleting.
                if (hasImmediateFlag(32768) && !deleting) {
                    s?.let {
                        with(DashFormatter) { it.formatDashedInput() }.let { formatted ->
                            if (formatted.isNotEmpty()) {
                                // setText runs this watcher again with the formatted text. The
                                // cursor is then moved to the end of the text.
                                setText(Editable.Factory.getInstance().newEditable(formatted))
                                setSelection(formatted.length)
                            }
                        }
                    }
                }
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Runs before afterTextChanged for the same edit, so the deleting value set here
                // applies to this edit's formatting step.
                notifyValidationChanged()
                deleting = count == 0
            }
        })

        // setOnFocusChangeListener keeps one listener, which replaces any set before. Callers
        // register through setOnFocusChangedListener, which adds to the list called here.
        setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validateAndNotify()
            }
            focusChangeListeners.forEach { it(hasFocus) }
        }

        ViewCompat.setAccessibilityDelegate(
            this,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    // Password input types keep the default node text
                    if (!isPasswordInputType()) {
                        // Replaces the node text with the combined label, helper, input and error
                        // string.
                        info.text = getAccessibleText()
                    }
                }
            }
        )
    }

    /**
     * The maximum comes first. Both values also serve as year offsets for the date rules.
     */
    fun setLengthRange(maxLength: Int, minLength: Int) {
        this.maxLength = maxLength
        this.minLength = minLength
    }

    fun setOnFocusChangedListener(listener: (Boolean) -> Unit) {
        focusChangeListeners.add(listener)
    }

    /**
     * Only one listener is kept; each call replaces the last.
     */
    fun setValidationChangeListener(listener: (List<ValidationError>) -> Unit) {
        validationChangeListener = listener
    }

    /**
     * Whitespace-only text counts as empty.
     */
    private fun checkRequired() =
        if (getTextOrEmpty().trim().isEmpty()) EmptyFieldError() else null

    /**
     * Kotlin groups this as (immediateFlags or flag) == immediateFlags, which is true when every
     * bit of flag is already set. With mask 34, flag 32 gives 34 (true) and flag 8 gives 42
     * (false).
     */
    private fun hasImmediateFlag(flag: Int) =
        immediateFlags or flag == immediateFlags

    private fun hasActiveFlag(flag: Int) =
        activeFlags or flag == activeFlags

    // Text password, web password and numeric password input types
    private fun isPasswordInputType(): Boolean {
        // Keeps only the low 12 bits of inputType before the comparison.
        val variation = inputType and 0xfff

        return variation == 129 ||
                variation == 225 ||
                variation == 18
    }

    /**
     * Returns "" when the Editable is null, so the checks never see null.
     */
    protected fun getTextOrEmpty() = text?.toString().orEmpty()

    /**
     * Same rule order as collectImmediateErrors, but driven by activeFlags.
     */
    private fun collectActiveErrors(): MutableList<ValidationError> {
        val results = mutableListOf<ValidationError>()
        if (hasActiveFlag(2)) {
            checkNumeric()?.let { results.add(it) }
        }
        if (hasActiveFlag(1)) {
            checkLengthRange()?.let { results.add(it) }
        }
        if (hasActiveFlag(8)) {
            checkDateOfBirth()?.let { results.add(it) }
        }
        if (hasActiveFlag(32768)) {
            checkDateTextFormat()?.let { results.add(it) }
        }
        if (hasActiveFlag(4)) {
            checkNameCharacters()?.let { results.add(it) }
        }
        if (hasActiveFlag(16)) {
            checkAlphanumeric()?.let { results.add(it) }
        }
        if (hasActiveFlag(32)) {
            checkEmail()?.let { results.add(it) }
        }
        if (hasActiveFlag(64)) {
            checkMobilePrefix()?.let { results.add(it) }
        }
        if (hasActiveFlag(128)) {
            checkAlphanumericDash()?.let { results.add(it) }
        }
        if (hasActiveFlag(256)) {
            checkLowercase()?.let { results.add(it) }
            checkUppercase()?.let { results.add(it) }
            checkDigit()?.let { results.add(it) }
        }
        if (hasActiveFlag(512)) {
            checkMinLength()?.let { results.add(it) }
        }
        if (hasActiveFlag(1024)) {
            checkMaxLength()?.let { results.add(it) }
        }
        if (hasActiveFlag(2048)) {
            checkPostcode()?.let { results.add(it) }
        }
        if (hasActiveFlag(4096)) {
            checkSafeCharacters()?.let { results.add(it) }
        }
        if (hasActiveFlag(8192)) {
            checkPhoneNumber()?.let { results.add(it) }
        }
        if (hasActiveFlag(16384)) {
            checkAllowedCharacters()?.let { results.add(it) }
        }
        return results
    }

    // Earlier errors are kept only while an active rule still reports an error of the same type
    private fun notifyValidationChanged() {
        val combined = mutableListOf<ValidationError>()
        combined.addAll(collectImmediateErrors())
        // Active errors are computed here only to decide which stored errors to keep; they are not
        // passed to the listener themselves.
        val ruleErrors = collectActiveErrors()
        // Prunes only. A stored error survives if some active rule still yields the same class;
        // nothing new is added to `storedValidationErrors` here.
        storedValidationErrors.removeAll { existing -> ruleErrors.none { it::class == existing::class } }
        // The listener gets the immediate errors followed by the stored errors that survived. For
        // example, a stored TooLongError from a failed email check is dropped once the edited text
        // passes that check.
        combined.addAll(storedValidationErrors)
        validationChangeListener?.invoke(combined)
    }
}
