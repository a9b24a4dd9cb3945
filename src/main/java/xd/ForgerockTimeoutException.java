package xd;

import app.error.AppFailure;

/**
 * The ForgeRock authentication journey timed out. Carries no message or cause.
 */
public final class ForgerockTimeoutException extends AppFailure {
}
