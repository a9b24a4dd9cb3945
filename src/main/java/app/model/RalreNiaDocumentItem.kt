/*
 * Sealed item type whose Document case wraps one terms-and-conditions document.
 */
package app.model

sealed class RalreNiaDocumentItem {
    data class Document(val document: RalreNiaTermsAndConditionsDocument) : RalreNiaDocumentItem()
}
