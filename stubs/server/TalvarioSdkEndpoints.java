// Part of the back end's stand-in (see MarketplaceServer): the telematics SDK core's sign-in
// (CmtCore's LoginApi and SessionRefreshApi), answered from state kept here: the telematics
// accounts, the PIN last sent to each (as the real server would text or email it), and the
// sessions handed out.
package server;

import static server.MarketplaceServer.json;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class TalvarioSdkEndpoints {
    public static final String LOGIN_STEP1_PATH = "/mobile/v3/login_step1";
    public static final String LOGIN_STEP2_PATH = "/mobile/v3/login_step2";
    public static final String REFRESH_SESSION_PATH = "/mobile/v3/refresh_session";
    public static final String DEAUTHORIZE_DEVICE_PATH = "/mobile/v3/deauthorize_device";

    /** The SDK's error codes (error_code of an error body). */
    static final int ACCOUNT_NOT_FOUND = 3;
    static final int EXPIRED_PIN = 4;
    static final int INVALID_PIN = 5;

    /** One telematics account, found by its phone number, email or account id. */
    public static final class Account {
        public final String accountId;
        public final String email;
        public final String phoneNumber;
        public final String firstName;
        public final String userId;
        public final long shortUserId;

        Account(String accountId, String email, String phoneNumber, String firstName, String userId, long shortUserId) {
            this.accountId = accountId;
            this.email = email;
            this.phoneNumber = phoneNumber;
            this.firstName = firstName;
            this.userId = userId;
            this.shortUserId = shortUserId;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /** The PIN sent to each account (by account id), until it is used. */
    private final Map<String, String> pins = new LinkedHashMap<>();
    /** Session id to account id. */
    private final Map<String, String> sessions = new LinkedHashMap<>();
    private long nextShortUserId = 1001;

    /** Adds a telematics account that can sign in with its email or phone number. */
    public synchronized Account addAccount(String email, String phoneNumber, String firstName) {
        long shortUserId = nextShortUserId++;
        Account account = new Account("acct-" + shortUserId, email, phoneNumber, firstName, "user-" + shortUserId, shortUserId);
        accounts.put(account.accountId, account);
        return account;
    }

    /**
     * Sends the account a new PIN as login step 1 does and returns it: the app's back end hands it to the app as
     * the authorisation code of a telematics registration (TelematicsEndpoints).
     */
    public synchronized String sendPin(String accountId) {
        String pin = String.format("%06d", random.nextInt(1_000_000));
        pins.put(accountId, pin);
        return pin;
    }

    /** The PIN last sent to the account with this email or phone number, or null. */
    public synchronized String pinSentTo(String emailOrPhone) {
        Account account = find(emailOrPhone, emailOrPhone, null);
        return account == null ? null : pins.get(account.accountId);
    }

    /** The account id signed in under this session id, or null. */
    public synchronized String sessionAccount(String sessionId) {
        return sessions.get(sessionId);
    }

    MockResponse answer(RecordedRequest request, String path) {
        if (!"POST".equals(request.getMethod())) {
            return null;
        }
        switch (path) {
            case LOGIN_STEP1_PATH:
                return loginStep1(body(request));
            case LOGIN_STEP2_PATH:
                return loginStep2(body(request));
            case REFRESH_SESSION_PATH:
                return refreshSession(body(request));
            case DEAUTHORIZE_DEVICE_PATH:
                return deauthorize(request.getHeader("X-Cmt-Session-id"));
            default:
                return null;
        }
    }

    private synchronized MockResponse loginStep1(JsonObject body) {
        Account account = find(string(body, "email"), string(body, "phone_number"), string(body, "account_id"));
        if (account == null) {
            return error(404, ACCOUNT_NOT_FOUND, "No account for this identifier");
        }
        pins.put(account.accountId, String.format("%06d", random.nextInt(1_000_000)));
        return json(200, new JsonObject());
    }

    private synchronized MockResponse loginStep2(JsonObject body) {
        Account account = find(string(body, "email"), string(body, "phone_number"), string(body, "account_id"));
        if (account == null) {
            return error(404, ACCOUNT_NOT_FOUND, "No account for this identifier");
        }
        String sent = pins.get(account.accountId);
        if (sent == null) {
            return error(401, EXPIRED_PIN, "No PIN has been sent, or it was used");
        }
        if (!sent.equals(string(body, "pin"))) {
            return error(401, INVALID_PIN, "The PIN is not the one sent");
        }
        pins.remove(account.accountId);
        String sessionId = newSession(account);
        JsonObject profile = new JsonObject();
        profile.addProperty("account_id", account.accountId);
        profile.addProperty("email", account.email);
        profile.addProperty("first_name", account.firstName);
        profile.addProperty("short_user_id", account.shortUserId);
        JsonObject response = new JsonObject();
        response.addProperty("session_id", sessionId);
        response.addProperty("refresh_token", "refresh-" + sessionId);
        response.addProperty("user_id", account.userId);
        response.addProperty("short_user_id", account.shortUserId);
        response.add("profile", profile);
        return json(200, response);
    }

    /** A signed-in client trades the auth code it was given for a new session id. */
    private synchronized MockResponse refreshSession(JsonObject body) {
        String authCode = string(body, "auth_code");
        String accountId = authCode == null ? null : sessions.remove(authCode);
        if (accountId == null) {
            return error(401, EXPIRED_PIN, "Unknown auth code");
        }
        JsonObject response = new JsonObject();
        response.addProperty("session_id", newSession(accounts.get(accountId)));
        return json(200, response);
    }

    /** The device signs out: its session ends. */
    private synchronized MockResponse deauthorize(String sessionId) {
        if (sessionId == null || sessions.remove(sessionId) == null) {
            return error(401, EXPIRED_PIN, "Unknown session");
        }
        return json(200, new JsonObject());
    }

    private String newSession(Account account) {
        String sessionId = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(sessionId, account.accountId);
        return sessionId;
    }

    private Account find(String email, String phoneNumber, String accountId) {
        for (Account account : accounts.values()) {
            if ((email != null && email.equalsIgnoreCase(account.email))
                    || (phoneNumber != null && phoneNumber.equals(account.phoneNumber))
                    || (accountId != null && accountId.equals(account.accountId))) {
                return account;
            }
        }
        return null;
    }

    private static JsonObject body(RecordedRequest request) {
        try {
            JsonElement element = JsonParser.parseString(request.getBody().readUtf8());
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static MockResponse error(int status, int errorCode, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error_code", errorCode);
        body.addProperty("error_message", message);
        return json(status, body);
    }
}
