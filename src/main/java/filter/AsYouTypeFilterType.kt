package filter

/**
 * Patterns checked while the user types, so each one accepts partial input, including empty text.
 */
enum class AsYouTypeFilterType(val filterRegex: Regex) {
    /**
     * Up to 8 whole digits plus an optional point with up to 2 decimals.
     */
    TRANSFER_AMOUNT(Regex("\\A\\d{0,8}(\\.\\d{0,2})?\\Z")),
    TRANSFER_ACCOUNT_NUMBER_AS_YOU_TYPE(Regex("\\A[\\d]{0,16}\\Z")),

    /**
     * Up to three digits, an optional hyphen, then up to three digits: "123-4" and "1234" both match.
     */
    TRANSFER_BSB_AS_YOU_TYPE(Regex("\\A\\d{0,3}-?\\d{0,3}\\Z")),

    /**
     * A word character, apostrophe or hyphen first, then up to 25 more that may include spaces.
     */
    TRANSFER_ACCOUNT_NAME_AS_YOU_TYPE(Regex("\\A([\\w'\\-][\\w\\s'\\-]{0,25})?\\Z")),

    /**
     * Up to 35 characters, from the set a transfer description allows.
     */
    TRANSFER_ENDTOENDPAYMENTID_AS_YOU_TYPE(Regex("\\A[A-Za-z0-9 \\.()\\[\\]+?!$;:_\\-,/@&'\\\\\"=~]{0,35}\\Z")),
    BILLER_CODE_AS_YOU_TYPE(Regex("\\A[\\d]{0,10}\\Z")),
    BILLER_CRN_AS_YOU_TYPE(Regex("\\A[\\d]{0,20}\\Z")),
    BILLER_NICKNAME_AS_YOU_TYPE(Regex("\\A[\\w\\s\\d\\'\\-]{0,26}\\Z")),
    ACCOUNT_NICKNAME(Regex("^[a-zA-Z0-9_ ]{0,40}$")),
}
