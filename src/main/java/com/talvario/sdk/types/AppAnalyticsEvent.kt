/*
 * Builds an app_events tuple whose text fields are checked before the object can be used. Callers
 * use the public constructor, which takes the category from the screen and passes everything to
 * the private primary constructor and init block for storage. Only then does it validate, throwing
 * AppAnalyticsException at the first rule that fails.
 */
package com.talvario.sdk.types

import com.talvario.sdk.tuple.WritableTuple
import java.util.Locale
import java.util.regex.Pattern

class AppAnalyticsEvent private constructor(
    category: String? = null,
    action: String?,
    @JvmField val label: String?,
    @JvmField val identifier: String?,
    @JvmField val value: Int?,
    @JvmField val uiSessionId: Int?,
    val ts: Long
) : WritableTuple("app_events") {

    @JvmField
    val category: String?
    @JvmField
    val action: String?

    @Throws(AppAnalyticsException::class)
    constructor(
        screen: AppAnalyticsScreen?,
        action: String?,
        label: String?,
        value: Int?,
        identifier: String?,
        uiSessionId: Int?,
        ts: Long
    ) : this(
        screen?.category, action, label, identifier, value, uiSessionId, ts
    ) {
        // This runs after init has stored the fields, so a screen with a null category plus a null
        // action and label fails here even when identifier is set.
        if (category == null && action == null && label == null) {
            throw AppAnalyticsException(AppAnalyticsException.AppAnalyticsErrorType.ALL_ANALYTICS_FIELDS_ARE_NULL,
                "At least one of category, action, or label must be non null")
        }

        // Fields are checked in this order, so the exception names the first bad one; null fields
        // pass, and value and uiSessionId are not checked.
        validateStringField(category, CATEGORY)
        validateStringField(action, ACTION)
        validateStringField(label, LABEL)
        validateStringField(identifier, IDENTIFIER)
    }

    init {
        this.category = category
        this.action = action
    }

    @Throws(AppAnalyticsException::class)
    private fun validateStringField(value: String?, fieldName: String): String? {
        if (value == null) {
            return null
        }

        // The pattern test runs before the length test, so a 70-character value containing a space
        // reports the pattern error, not the length one.
        if (!Pattern.matches(ALPHANUMERIC_PLUS_UNDERSCORES_HYPHENS, value)) {
            throw AppAnalyticsException(
                AppAnalyticsException.AppAnalyticsErrorType.MALFORMATTED_APP_ANALYTICS_STRING_PROPETY,
                String.format(Locale.US, "%s %s is invalid; only alphanumeric characters and underscores are accepted", fieldName, value)
            )
        }

        if (value.length > MAX_LENGTH) {
            throw AppAnalyticsException(
                AppAnalyticsException.AppAnalyticsErrorType.APP_ANALYTICS_STRING_PROPERRTY_LENGTH,
                String.format(Locale.US, "%s is invalid; length must be under 64 characters", fieldName)
            )
        }

        return value
    }

    companion object {
        private const val MAX_LENGTH = 64
        private const val ALPHANUMERIC_PLUS_UNDERSCORES_HYPHENS = "^[a-zA-Z0-9_-]+\$"
        private const val CATEGORY = "category"
        private const val LABEL = "label"
        private const val ACTION = "action"
        private const val IDENTIFIER = "identifier"
    }
}
