package formatting

import app.ui.util.describeAlias

/**
 * Reads a PayID value (phone number, ABN/ACN, organisation id) for a screen reader, digit by digit.
 */
fun String.describeValue(): String = describeAlias()
