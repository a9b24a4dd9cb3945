package xd;

import app.error.AppFailure;

/**
 * ForgeRock rejected the login after too many attempts. Carries no message or cause.
 */
public final class TooManyAttemptsException extends AppFailure {
}
