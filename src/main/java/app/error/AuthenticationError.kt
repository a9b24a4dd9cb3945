package app.error

/**
 * Error carrying an authentication context reference and a transaction authentication token
 */
class AuthenticationError(title: String,
                          message: String,
                          val authenticationContextRef: String,
                          val transactionAuthenticationToken: String) : BaseError(title, message)
