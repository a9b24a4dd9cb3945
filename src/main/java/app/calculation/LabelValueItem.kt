/*
 * Holds one label and value row for display, with an optional sub value, a divider flag and
 * accessibility descriptions given as text or as a string resource; the second constructor builds
 * a row with no label and sets its index instead.
 */
package app.calculation

import androidx.annotation.StringRes

data class LabelValueItem(
    val labelText: String?,
    val value: String?,
    val subValue: String? = null,
    var showDivider: Boolean = false,
    val labelContentDescription: String? = null,
    val valueContentDescription: String? = null,
    @StringRes val labelContentDescriptionRes: Int? = null
) {

    /**
     * Declared in the body, so it is left out of the data class's equals, hashCode, toString and
     * copy, and copy() starts it again at 0.
     */
    var index: Int = 0

    constructor(
        index: Int,
        value: String?,
        subValue: String? = null,
        showDivider: Boolean = false,
        labelContentDescription: String? = null,
        valueContentDescription: String? = null,
        labelContentDescriptionRes: Int? = null,
    ) : this(
        labelText = null,
        value = value,
        subValue = subValue,
        showDivider = showDivider,
        labelContentDescription = labelContentDescription,
        valueContentDescription = valueContentDescription,
        labelContentDescriptionRes = labelContentDescriptionRes
    ) {
        // Set after delegation because the primary constructor takes no index.
        this.index = index
    }
}
