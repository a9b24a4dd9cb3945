/*
 * Terms content made of titled statement strings, titled Document entries that each carry an
 * ExportFormat type, name and link, and an action name.
 */
package ralrenia.model

import export.ExportFormat

data class RalreNiaTermsAndConditions(
    val statementsTitle: String,
    val statements: List<String>,
    val documentsTitle: String,
    val documents: List<Document>,
    val actionName: String
) {
    data class Document(
        val type: ExportFormat,
        val name: String,
        val link: String
    )
}
