// Stand-in for org.forgerock.android.auth.exception.AuthenticationException of the ForgeRock
// Android SDK, which the package registry doesn't serve. A failed authentication call; its message
// is the server's error body.
package org.forgerock.android.auth.exception;

public class AuthenticationException extends ApiException {
    public AuthenticationException(int statusCode, String error, String description) {
        super(statusCode, error, description);
    }
}
