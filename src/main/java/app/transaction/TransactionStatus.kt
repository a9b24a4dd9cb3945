package app.transaction

/** Where a card transaction stands: still pending, posted to the account, or anything else the bank reports. */
enum class TransactionStatus {
    PENDING,
    POSTED,
    OTHER
}
