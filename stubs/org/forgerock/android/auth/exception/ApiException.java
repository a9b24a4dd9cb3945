// Stand-in for org.forgerock.android.auth.exception.ApiException of the ForgeRock Android SDK,
// which the package registry doesn't serve. Only what the app uses: the HTTP status, the error and
// the description as the message.
package org.forgerock.android.auth.exception;

public class ApiException extends Exception {
    private final int statusCode;
    private final String error;

    public ApiException(int statusCode, String error, String description) {
        super(description);
        this.statusCode = statusCode;
        this.error = error;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getError() {
        return error;
    }
}
