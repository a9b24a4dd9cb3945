/*
 * Pairs a document's type and id, the fields each Document carries.
 */
package au.com.mivozo.marketplace.banking.document.data.model

/**
 * Plain class, so instances compare by identity.
 */
class DocumentUrlRequest (
    val documentType: String,
    val documentId: String
)
