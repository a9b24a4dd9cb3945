package app.documents.errorcode

/** The error codes the documents endpoint answers with for an account it can't list. */
enum class DocumentErrorCode {
    ELECTRONIC_DOCUMENT_DISABLED,
    JOINT_NOMINATION,
    SUB_ACCOUNT,
    NOT_SUPPORTED,
    CREDIT_CARD,
}
