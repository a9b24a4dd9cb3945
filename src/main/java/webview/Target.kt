package webview

/**
 * Where a checklist web page leads when it is left: the banking tab or the account checklist.
 */
enum class Target {
    BANKING_TAB,
    ACCOUNT_CHECKLIST,
}
