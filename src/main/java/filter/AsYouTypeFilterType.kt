package filter

/**
 * Patterns that input is checked against as the user types. Each pattern also accepts the
 * unfinished forms of a valid entry, the empty string included.
 */
enum class AsYouTypeFilterType(val filterRegex: Regex) {
    // Whole dollars with at most two decimal places: "", "12", "12." and "12.34" pass, "12.345"
    // does not.
    TRANSFER_AMOUNT(Regex("^\\d*(\\.\\d{0,2})?$")),
}
