package errors

import app.error.AppFailure

/**
 * Raised when an account's details cannot be loaded again after a change to it; carries no
 * message or cause, like the other AppFailure types.
 */
class AccountDetailsException : AppFailure()
