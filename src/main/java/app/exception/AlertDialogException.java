package app.exception;

import app.error.AppFailure;

/**
 * A login failure that the user is shown as an alert dialog (with a call option) rather than a
 * full-screen error. Carries no message or cause.
 */
public final class AlertDialogException extends AppFailure {
}
