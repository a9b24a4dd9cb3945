package xd;

import app.error.AppFailure;

/**
 * ForgeRock reported a system error or a plain login failure. Carries no message or cause.
 */
public final class ServerException extends AppFailure {
}
