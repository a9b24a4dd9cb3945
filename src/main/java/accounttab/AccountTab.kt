package accounttab

/**
 * Where a finished account task sends the user: the banking tab, the account checklist, or
 * elsewhere.
 */
enum class AccountTab {
    BANKING_TAB,
    ACCOUNT_CHECKLIST,
    OTHER,
}
