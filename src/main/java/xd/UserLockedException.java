package xd;

import app.error.AppFailure;

/**
 * ForgeRock rejected the login because the user is locked. Carries no message or cause.
 */
public final class UserLockedException extends AppFailure {
}
