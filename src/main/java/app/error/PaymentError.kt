package app.error

/**
 * Error in payment processing
 */
class PaymentError(title: String, message: String) : BaseError(title, message)
