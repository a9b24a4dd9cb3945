package xd;

import app.error.AppFailure;

/**
 * ForgeRock rejected the login because the device is jailbroken or rooted. Carries no message or cause.
 */
public final class DeviceJailbrokenException extends AppFailure {
}
