package app.error

/**
 * A chat attachment that the document store (ECM) did not take in time.
 */
class ECMFileUploadTimeOutError(title: String, message: String) : BaseError(title, message)
