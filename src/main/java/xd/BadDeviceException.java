package xd;

import app.error.AppFailure;

/**
 * ForgeRock rejected the login because the device is not trusted. Carries no message or cause.
 */
public final class BadDeviceException extends AppFailure {
}
