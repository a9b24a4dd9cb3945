// Part of the back end's stand-in (see MarketplaceServer): the app's own telematics API (the app's
// TelematicsService.TelematicsClient). Registration makes the customer a telematics account in the SDK's
// sign-in server (TalvarioSdkEndpoints) and hands the app the authorisation code that the SDK then signs
// in with; the policy association ties the customer's motor policy to that account. State kept here: the
// registered account and the associated policy number.
package server;

import static server.MarketplaceServer.json;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class TelematicsEndpoints {
    public static final String REGISTRATION_PATH = "/telematics/api/v1/registration";
    public static final String POLICY_ASSOCIATION_PATH = "/telematics/api/v1/policy-association";

    private final TalvarioSdkEndpoints sdk;
    /** The customer's telematics account, once registered. */
    private TalvarioSdkEndpoints.Account registered;
    /** The policy number associated with the account, or null. */
    private String associatedPolicy;

    TelematicsEndpoints(TalvarioSdkEndpoints sdk) {
        this.sdk = sdk;
    }

    /** The telematics account id the customer registered, or null. */
    public synchronized String registeredAccount() {
        return registered == null ? null : registered.accountId;
    }

    /** The policy number associated with the telematics account, or null. */
    public synchronized String associatedPolicy() {
        return associatedPolicy;
    }

    synchronized MockResponse answer(RecordedRequest request, String path) {
        String method = request.getMethod();
        if (REGISTRATION_PATH.equals(path) && "POST".equals(method)) {
            return register();
        }
        if (!POLICY_ASSOCIATION_PATH.equals(path)) {
            return null;
        }
        switch (method) {
            case "GET":
                return associatedPolicy == null ? notFound() : json(200, association(associatedPolicy));
            case "POST":
                return associate(request);
            case "DELETE":
                if (associatedPolicy == null) {
                    return notFound();
                }
                associatedPolicy = null;
                return new MockResponse().setResponseCode(204);
            default:
                return null;
        }
    }

    /** A registered customer registering again (a new device) gets a new code for the same account. */
    private MockResponse register() {
        if (registered == null) {
            registered = sdk.addAccount(null, null, null);
        }
        JsonObject attributes = new JsonObject();
        attributes.addProperty("authorisationCode", sdk.sendPin(registered.accountId));
        return json(201, MarketplaceServer.envelope("registration", registered.accountId, attributes));
    }

    /** One policy per account: a second association is refused with 409 (Conflict). */
    private MockResponse associate(RecordedRequest request) {
        String policyNumber = null;
        try {
            JsonElement attributes = JsonParser.parseString(request.getBody().readUtf8())
                    .getAsJsonObject().getAsJsonObject("data").get("attributes");
            JsonElement number = attributes == null ? null : attributes.getAsJsonObject().get("policyNumber");
            policyNumber = number == null || number.isJsonNull() ? null : number.getAsString();
        } catch (RuntimeException e) {
            // not a policy association document
        }
        if (registered == null || policyNumber == null) {
            return json(422, MarketplaceServer.errorBody("422", "Register for telematics with a policy number first"));
        }
        if (associatedPolicy != null) {
            return json(409, MarketplaceServer.errorBody("409", "A policy is already associated"));
        }
        associatedPolicy = policyNumber;
        return json(201, association(policyNumber));
    }

    private static JsonObject association(String policyNumber) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("policyNumber", policyNumber);
        return MarketplaceServer.envelope("policy-association", null, attributes);
    }

    private static MockResponse notFound() {
        return json(404, MarketplaceServer.errorBody("404", "No policy association"));
    }
}
