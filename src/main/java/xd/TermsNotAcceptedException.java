package xd;

import app.error.AppFailure;

/**
 * ForgeRock rejected the login because the terms and conditions were not accepted. Carries no message or cause.
 */
public final class TermsNotAcceptedException extends AppFailure {
}
