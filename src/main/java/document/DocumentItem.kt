package document

/**
 * One statement row of the documents list: the title and issue date it shows, and what TalkBack
 * reads for each. documentId is what the document URL is requested with.
 */
data class DocumentItem(
    val type: String,
    val documentId: String,
    val title: String,
    val issueDate: String,
    val accessibilityTitle: String,
    val accessibilityIssueDate: String,
)
