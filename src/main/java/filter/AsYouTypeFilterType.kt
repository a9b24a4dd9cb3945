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

    /**
     * Checked when the field loses focus, so each of these needs complete input.
     */
    TRANSFER_ACCOUNT_NUMBER_ON_TAP_AWAY(Regex("\\A\\d{1,16}\\Z")),
    TRANSFER_BSB_ON_TAP_AWAY(Regex("\\A\\d{3}-?\\d{3}\\Z")),
    TRANSFER_ACCOUNT_NAME_ON_TAP_AWAY(Regex("\\A[\\w'\\-][\\w\\s'\\-]{0,25}\\Z")),
    BILLER_CODE_ON_TAP_AWAY(Regex("\\A\\d{1,10}\\Z")),
    BILLER_CRN_ON_TAP_AWAY(Regex("\\A\\d{1,20}\\Z")),
    BILLER_NICKNAME_ON_TAP_AWAY(Regex("\\A[\\w\\s\\d\\'\\-]{1,26}\\Z")),

    /**
     * A description of up to 18 characters, from the same set as the end-to-end payment id.
     */
    TRANSFER_DESCRIPTION_SHORT(Regex("\\A[A-Za-z0-9 \\.()\\[\\]+?!$;:_\\-,/@&'\\\\\"=~]{0,18}\\Z")),

    /**
     * A description of any length, emoji and other non-digit characters allowed, as real-time payments take.
     */
    TRANSFER_DESCRIPTION_LONG_WITH_EMOJIS(Regex("\\A[A-Za-z0-9 \\D \\.()\\[\\]+?!$;:_\\-,/#@&'\\\\\"=~]*\\Z")),

    /**
     * PayIDs: an ABN of 11 digits, an email address, and an organisation id of letters, digits and spaces.
     */
    PAYID_PAYMENT_ABN(Regex("\\A\\d{11}\\Z")),
    PAYID_PAYMENT_EMAIL_ADDRESS(Regex("\\A[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}\\Z")),
    PAYID_PAYMENT_ORGANISATION_ID(Regex("\\A[A-Za-z0-9 ]{1,256}\\Z")),

    /**
     * An RSA token code of 6 digits; up to 6 digits while typing.
     */
    RSA_TOKEN_AS_YOU_TYPE(Regex("\\A\\d{0,6}\\Z")),
    RSA_TOKEN_ON_TAP_AWAY(Regex("\\A\\d{6}\\Z")),

    /**
     * A dispute's explanation and its answers: any text while typing; at submit, at least two words.
     */
    SHARE_DISPUTE_REASON_INFORMATION(Regex("\\A[\\s\\S]*\\Z")),
    SELECT_TRANSACTIONS_REASON_FOR_DISPUTE_DISPUTE_INFORMATION(Regex("\\A[\\s\\S]*\\Z")),
    SELECT_TRANSACTION_DISPUTE_INFORMATION_VALIDATE_AT_LEAST_TWO_WORDS(Regex("\\A\\S+(\\s+\\S+)+\\Z")),
}
