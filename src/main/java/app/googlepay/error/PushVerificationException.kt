package app.googlepay.error

import app.error.AppFailure

/**
 * Raised when the wallet needs the cardholder to verify the card before provisioning can go on;
 * the card settings screen then shows the wallet's verification prompt. Carries no message or
 * cause, like the other AppFailure types.
 */
class PushVerificationException : AppFailure()
