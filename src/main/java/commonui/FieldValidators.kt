/*
 * Checks form input held in InputState and records each failure by adding a string-resource
 * message id to its errorIds list. Most validators are extensions that read value, add any error
 * ids and return the same receiver, so calls can be chained and errors build up; nothing here
 * clears the list. Most checks use precompiled regular expressions through checkPattern, which
 * needs the whole string to match. validateRequiredMobile returns a copy with a new error list,
 * and validatePassword reports through callbacks instead of errorIds. The plain functions at the
 * end wrap three validators for callers that pass the state in as an argument.
 */
package commonui

import androidx.annotation.StringRes
import app.datetime.parseLocalDateOrNull
import app.datetime.DateFormatHelper
import app.model3.InputState
import app.res.StringResources
import formatting.DatePattern
import java.time.LocalDate

object FieldValidators {
    /**
     * An optional minus, then digits, then an optional fraction: "-3.5" matches, while ".5" and
     * "1." do not.
     */
    private val NUMERIC_REGEX = "-?\\d+(\\.\\d+)?".toRegex()
    /**
     * Allows 1 to 26 letters, spaces, apostrophes or hyphens. The value may not start or end with
     * one of those separators, and the same separator may not appear twice in a row. "Mary-Jane"
     * matches; "Mary--Jane", "-Mary" and a 27-letter name do not. "a -b" matches, because only a
     * repeat of the same separator is caught.
     */
    private val NAME_REGEX = "^(?=.{1,26}$)(?![ '-])(?!.+([ '-])\\1)[a-zA-Z '-]+(?<![ '-])\$".toRegex()
    /**
     * Checks only the allowed characters, and it matches the empty string, so callers test for
     * empty first.
     */
    private val NAME_CHARS_REGEX = "^[a-zA-Z '-]*$".toRegex()
    /**
     * Same placement and repeat rules as NAME_REGEX, but with no length limit.
     */
    private val NAME_NO_REPEAT_REGEX = "^(?![ '-])(?!.+([ '-])\\1)[a-zA-Z '-]+(?<![ '-])\$".toRegex()
    private val ALPHANUMERIC_REGEX = "^[a-zA-Z0-9-]+$".toRegex()
    private val EMAIL_REGEX =
        "^(?=.{5,100}\$)[a-zA-Z0-9.!#\$%&'*+/=?^_`{|}~-]{1,64}@(?=.*\\.+)[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*\$".toRegex()

    /**
     * Each of these three needs at least one character of its class somewhere in the value; an
     * empty value never matches.
     */
    private val LOWERCASE_REGEX = "^(?=.*[a-z]).+$".toRegex()
    private val UPPERCASE_REGEX = "^(?=.*[A-Z]).+$".toRegex()
    private val DIGIT_REGEX = "^(?=.*[0-9]).+$".toRegex()
    /**
     * "04" followed by exactly eight digits, so only 10-character values can match: "0412345678"
     * passes, "+61412345678" fails.
     */
    private val PHONE_REGEX = "^04\\d{8}$".toRegex()

    // Australian postcode ranges
    private val POSTCODE_RANGES_A = listOf(1000 to 2599, 2619 to 2899, 2921 to 2999)
    private val POSTCODE_RANGES_B = listOf(200 to 299, 2600 to 2618, 2900 to 2920)
    private val POSTCODE_RANGES_C = listOf(3000 to 3999, 8000 to 8999)
    private val POSTCODE_RANGES_D = listOf(4000 to 4999, 9000 to 9999)
    private val POSTCODE_RANGE_E = listOf(5000 to 5999)
    private val POSTCODE_RANGE_F = listOf(6000 to 6999)
    private val POSTCODE_RANGE_G = listOf(7000 to 7999)
    private val POSTCODE_RANGE_H = listOf(800 to 999)
    /**
     * checkPostcodeRange accepts a value that lies in any pair of any list, so how the pairs are
     * grouped does not change the result.
     */
    private val ALL_POSTCODE_RANGES = listOf(
        POSTCODE_RANGES_A,
        POSTCODE_RANGES_B,
        POSTCODE_RANGES_C,
        POSTCODE_RANGES_D,
        POSTCODE_RANGE_E,
        POSTCODE_RANGE_F,
        POSTCODE_RANGE_G,
        POSTCODE_RANGE_H
    )

    /**
     * Compares exact strings, so case counts: "abc" against "ABC" adds the error.
     */
    fun InputState.validateMatches(text: String, @StringRes messageIdIfMismatch: Int) = this.apply {
        if (value != text) {
            errorIds.add(messageIdIfMismatch)
        }
    }

    fun InputState.validateHasLowercase(@StringRes messageIdIfInvalid: Int): InputState =
        checkPattern(LOWERCASE_REGEX, messageIdIfInvalid)

    fun InputState.validateHasDigit(@StringRes messageIdIfInvalid: Int): InputState =
        checkPattern(DIGIT_REGEX, messageIdIfInvalid)

    fun InputState.validateHasUppercase(@StringRes messageIdIfInvalid: Int): InputState =
        checkPattern(UPPERCASE_REGEX, messageIdIfInvalid)

    /**
     * Leaves errorIds untouched. It runs exactly one of the two callbacks and returns that
     * callback's result.
     */
    fun InputState.validatePassword(whenPasswordIsValid: () -> Unit, whenPasswordIsInvalid: () -> Unit) =
        when {
            value.matches(LOWERCASE_REGEX) && value.matches(UPPERCASE_REGEX) && value.matches(DIGIT_REGEX) -> whenPasswordIsValid()
            else -> whenPasswordIsInvalid()
        }

    fun InputState.validateDateOfBirth(
        @StringRes requiredMessageId: Int = StringResources.fieldRequiredError,
        @StringRes invalidMessageId: Int = StringResources.invalidDateError,
        @StringRes ageOutOfRangeMessageId: Int = StringResources.ageOutOfRangeError,
        @StringRes ageOutOfRangeLessThanYearMessageId: Int = StringResources.ageOutOfRangeLessThanYearError,
    ): InputState = when {

        // An empty value goes through validateNotBlank and gets requiredMessageId; a
        // whitespace-only value is not empty and goes on to parsing.
        value.isEmpty() -> validateNotBlank(requiredMessageId)

        else -> {
            val dob = value.parseLocalDateOrNull(DatePattern.DATE_OF_BIRTH_IPR_PATTERN)
            when {
                // Text that cannot be parsed adds only invalidMessageId, and no age check runs.
                dob == null -> {
                    errorIds.add(invalidMessageId)
                    this
                }

                else -> {
                    val today = LocalDate.now()
                    // selectYearsBucket gets the bounds 16 and 150 and the two age ids. A null
                    // result adds nothing; any other result is added as the error.
                    val ageMessageId = with(DateFormatHelper) {
                        dob.selectYearsBucket(
                            current = today,
                            minYears = 16,
                            maxYears = 150,
                            belowMinResult = ageOutOfRangeMessageId,
                            aboveMaxResult = ageOutOfRangeLessThanYearMessageId
                        )
                    }
                    if (ageMessageId != null) {
                        errorIds.add(ageMessageId)
                    }
                    this
                }
            }
        }
    }

    fun InputState.validateAlphabeticName(
        @StringRes requiredMessageId: Int = StringResources.fieldRequiredError,
        @StringRes regexMessageId: Int = StringResources.alphabeticNameInvalidError,
        @StringRes consecutivesRegexMessageId: Int = StringResources.alphabeticNameConsecutivesError,
    ): InputState {
        when {
            value.isEmpty() -> validateNotBlank(requiredMessageId)
            // Characters are checked first, so an illegal character reports only regexMessageId.
            // NAME_REGEX then checks separator placement and the 1–26 length, both under
            // consecutivesRegexMessageId, so a 27-letter name gets that message.
            !value.matches(NAME_CHARS_REGEX) -> errorIds.add(regexMessageId)
            else -> checkPattern(NAME_REGEX, consecutivesRegexMessageId)
        }
        return this
    }

    fun InputState.validateLength(minMax: ClosedRange<Int>, @StringRes messageIdIfInvalid: Int): InputState {
        // Both bounds are inclusive: with 2..30, lengths 2 and 30 pass, while 1 and 31 fail.
        if (!minMax.contains(value.length)) {
            errorIds.add(messageIdIfInvalid)
        }
        return this
    }

    fun InputState.validateNotBlank(@StringRes messageIdIfInvalid: Int = StringResources.fieldRequiredError): InputState =
        when {
            // Trimming first makes "   " fail the same way "" does.
            value.trim().isEmpty() -> this.apply { errorIds.add(messageIdIfInvalid) }
            else -> this
        }

    fun InputState.validateEmail(@StringRes messageIdIfInvalid: Int): InputState =
        when {
            // A blank value fails before the regex runs.
            value.trim().isEmpty() || !value.matches(EMAIL_REGEX) -> {
                errorIds.add(messageIdIfInvalid)
                this
            }

            else -> this
        }

    fun InputState.validateRequiredMobile(
        @StringRes errorIdMobile: Int,
    ): InputState = when {
        value.trim().isEmpty() -> this.apply { errorIds.add(errorIdMobile) }
        // Validates a copy with a fresh error list
        else -> copy(errorIds = ArrayList())
            .validateMobileNumber(StringResources.mobileInvalidError)
            .validateLength(10..10, StringResources.mobileLengthError)
    }

    /**
     * The lower bound is 0, so an empty value passes.
     */
    fun InputState.validateMaxLength(max: Int, @StringRes messageIdIfInvalid: Int): InputState =
        validateLength(0..max, messageIdIfInvalid)

    /**
     * The upper bound is fixed at 200, so a 201-character value fails even when it meets min.
     */
    fun InputState.validateMinLength(min: Int, @StringRes messageIdIfInvalid: Int): InputState =
        validateLength(min..200, messageIdIfInvalid)

    fun InputState.validateMobileNumber(@StringRes messageIdIfInvalid: Int): InputState {
        return when {
            // Any value that fails PHONE_REGEX fails here, for example "04123 45678" with a space.
            !value.matches(NUMERIC_REGEX) || !value.matches(PHONE_REGEX) || value.length != 10 -> {
                errorIds.add(messageIdIfInvalid)
                this
            }

            else -> this
        }
    }

    fun InputState.validateNumeric(@StringRes messageIdIfInvalid: Int = StringResources.numericInvalidError) =
        checkPattern(NUMERIC_REGEX, messageIdIfInvalid)

    fun InputState.validateYear(
        @StringRes requiredMessageId: Int = StringResources.fieldRequiredError,
        @StringRes lengthMessageId: Int = StringResources.yearInvalidError,
    ): InputState = when {
        // An empty value gets requiredMessageId through validateNotBlank.
        value.isEmpty() -> validateNotBlank(requiredMessageId)
        value.length != 4 -> {
            errorIds.add(lengthMessageId)
            this
        }
        else -> checkPostcodeRange(lengthMessageId)
    }

    fun InputState.validateNameWithLength(
        @StringRes emptyMessageId: Int = StringResources.fieldRequiredError,
        @StringRes consecutivesRegexMessageId: Int = StringResources.nameConsecutivesError,
        @StringRes regexMessageId: Int = StringResources.nameInvalidCharactersError,
        @StringRes lengthMessageId: Int = StringResources.nameLengthError,
    ): InputState {
        when {
            // An empty value gets emptyMessageId through validateNotBlank.
            value.isEmpty() -> validateNotBlank(emptyMessageId)
            !value.matches(NAME_CHARS_REGEX) -> errorIds.add(regexMessageId)
            else -> {
                // Both checks run, so one value can collect both ids: "A" passes the pattern but
                // fails the 2..30 length, while "-" fails both.
                checkPattern(NAME_NO_REPEAT_REGEX, consecutivesRegexMessageId)
                validateLength(2..30, lengthMessageId)
            }
        }
        return this
    }

    private fun InputState.checkPattern(regex: Regex, @StringRes messageIdIfInvalid: Int) = apply {
        if (!value.matches(regex)) {
            errorIds.add(messageIdIfInvalid)
        }
    }

    private fun InputState.checkPostcodeRange(@StringRes messageIdIfInvalid: Int): InputState {
        // Non-numeric text gives null, which is not true, so the error is added. toIntOrNull drops
        // leading zeros, so "0800" is read as 800 and falls in the last range.
        if (value.toIntOrNull()?.let { postcode ->
                ALL_POSTCODE_RANGES.any { rangeList ->
                    rangeList.any { (min, max) -> postcode in min..max }
                }
            } != true) {
            errorIds.add(messageIdIfInvalid)
        }
        return this
    }

    /**
     * The same checks for callers that pass the state in, as with `let(FieldValidators::validateNotBlank)`,
     * each with its default message.
     */
    fun validateNotBlank(state: InputState): InputState = state.validateNotBlank()

    fun validateNumeric(state: InputState): InputState = state.validateNumeric()

    /**
     * An IntRange is a ClosedRange<Int>, so this passes its arguments straight to the extension.
     */
    fun validateLength(state: InputState, minMax: IntRange, @StringRes messageIdIfInvalid: Int): InputState =
        state.validateLength(minMax, messageIdIfInvalid)
}
