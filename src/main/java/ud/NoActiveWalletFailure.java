package ud;

import app.error.AppFailure;

/**
 * Google Pay reported that the device has no active wallet. Carries no message or cause.
 */
public final class NoActiveWalletFailure extends AppFailure {
}
