package filter

/**
 * Patterns checked while the user types, so each one accepts partial input, including empty text.
 */
enum class AsYouTypeFilterType(val filterRegex: Regex) {
    /**
     * Up to 8 whole digits plus an optional point with up to 2 decimals.
     */
    TRANSFER_AMOUNT(Regex("\\A\\d{0,8}(\\.\\d{0,2})?\\Z"))
}
