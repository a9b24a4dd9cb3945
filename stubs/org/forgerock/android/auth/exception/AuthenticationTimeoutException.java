// Stand-in for org.forgerock.android.auth.exception.AuthenticationTimeoutException of the ForgeRock
// Android SDK, which the package registry doesn't serve. The authentication journey timed out.
package org.forgerock.android.auth.exception;

public class AuthenticationTimeoutException extends Exception {
    public AuthenticationTimeoutException(String message) {
        super(message);
    }
}
