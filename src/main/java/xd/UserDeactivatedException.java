package xd;

import app.error.AppFailure;

/**
 * ForgeRock rejected the login because the user is deactivated. Carries no message or cause.
 */
public final class UserDeactivatedException extends AppFailure {
}
