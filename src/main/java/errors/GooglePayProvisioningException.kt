package errors

import app.error.AppFailure

/**
 * Raised when Google Pay (Tap and Pay) cannot tell a card's token status or provision the card;
 * carries no message or cause, like the other AppFailure types.
 */
class GooglePayProvisioningException : AppFailure()
