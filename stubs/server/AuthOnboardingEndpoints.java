// The auth-onboarding part of the back-end stand-in (see MarketplaceServer): the identity service's
// e-mail verification calls, answered from the state kept here.
package server;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class AuthOnboardingEndpoints {
    public static final String RESEND_VERIFICATION_EMAIL_PATH = "identity/v1/registration/email/resend";

    private int verificationEmailsSent;
    private boolean emailServiceDown;

    /** While the e-mail service is down, resending the verification e-mail fails with 503. */
    public synchronized void setEmailServiceDown(boolean down) {
        emailServiceDown = down;
    }

    /** How many verification e-mails the server has sent so far. */
    public synchronized int verificationEmailsSent() {
        return verificationEmailsSent;
    }

    /** Answers the paths of this part, or null for any other. */
    public synchronized MockResponse answer(RecordedRequest request, String path) {
        if ("POST".equals(request.getMethod()) && path.endsWith("/" + RESEND_VERIFICATION_EMAIL_PATH)) {
            if (emailServiceDown) {
                return error(503, "503", "The e-mail service is unavailable");
            }
            verificationEmailsSent++;
            return new MockResponse().setResponseCode(204);
        }
        return null;
    }

    private static MockResponse error(int status, String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return new MockResponse()
                .setResponseCode(status)
                .setHeader("Content-Type", "application/json")
                .setBody(body.toString());
    }
}
