package document

/**
 * The email address statements are sent to, as the preferences screen shows it.
 */
data class DocumentEmailItem(val email: String)
