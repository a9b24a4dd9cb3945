package xd;

import app.error.AppFailure;

/**
 * ForgeRock rejected the login because the user is not verified. Carries no message or cause.
 */
public final class UserUnverifiedException extends AppFailure {
}
