package session

import app.error.AppFailure

/**
 * The ForgeRock session is no longer valid, so the user has to sign in again. Carries no message
 * or cause.
 */
class SessionInvalidatedException : AppFailure()
