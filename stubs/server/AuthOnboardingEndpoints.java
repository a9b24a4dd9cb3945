// The identity endpoints of the auth-onboarding screens, for the server replacement (MarketplaceServer):
// the OAuth password grant, the user info of a signed-in user, the device registration that follows a
// log-in, the obfuscated customer id and the user's preferences (kept as they save them). Users are added by tests and runs;
// tokens, devices and failed attempts are kept as the app calls. Also the identity service's e-mail
// verification resend; fingerprint log-in turned on, PIN changes, the device log-in of a registered device
// (the quick balance's), bank customers registering or linking
// their banking. And the IPR (ForgeRock-style) sign-in: the log-in journey (a username and password
// step, PIN and fingerprint steps) and the profile's journeys, the authorization code it opens, its exchange for tokens (PKCE) and the journey's user info.
package server;

import static server.MarketplaceServer.errorBody;
import static server.MarketplaceServer.json;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Comparator;
import java.security.SecureRandom;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class AuthOnboardingEndpoints {
    /** Wrong passwords in a row after which the account is locked. */
    public static final int MAX_FAILED_ATTEMPTS = 5;

    private static final String TOKEN_PATH_PREFIX = "/oauth/v2/";
    private static final String TOKEN_PATH_SUFFIX = "/token";
    private static final String USER_INFO_PATH = "/oauth/v2/userinfo";
    private static final String DEVICE_PATH = "/identity/v1/device";
    private static final String PINS_PATH = "/identity/v1/pins";
    private static final String PIN_DELETE_PATH = "/identity/v1/pins/delete";
    private static final String CUSTOMER_IDENTITIES_PREFIX = "/data-insights-api/v2/token/v2/customerIdentities/";
    private static final String PREFERENCES_PATH = "/preferences-api-v2/v2/preferences";
    private static final long TOKEN_LIFETIME_SECONDS = 900;
    public static final String RESEND_VERIFICATION_EMAIL_PATH = "identity/v1/registration/email/resend";

    private int verificationEmailsSent;
    private boolean emailServiceDown;

    /** One customer who can sign in. */
    public static final class User {
        final String sub = UUID.randomUUID().toString();
        final String username;
        String password;
        final String firstName;
        final String lastName;
        final String email;
        final String birthdate;
        boolean hasPin;
        /** The PIN registered for quick log-in, or null. */
        String pin;
        boolean emailVerified = true;
        /** Whether the profile is linked to the customer's bank identity (a bank customer). */
        boolean bankLinked;
        int failedAttempts;
        final List<String> devices = new ArrayList<>();
        /** The public signing keys (X.509, Base64) of the registered devices. */
        final List<String> devicePublicKeys = new ArrayList<>();
        /** The biometric token ids handed to devices that turned fingerprint log-in on. */
        final List<String> biometricTokens = new ArrayList<>();
        /** The order of their products they saved last (each a productId and its order). */
        JsonArray productOrder = new JsonArray();
        /** Whether they subscribed to weather alerts, or null while they haven't said. */
        Boolean weatherAlerts;

        User(String username, String password, String firstName, String lastName, String email, String birthdate) {
            this.username = username;
            this.password = password;
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
            this.birthdate = birthdate;
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> accessTokens = new HashMap<>();
    private final Map<String, String> obfuscatedCustomerIds = new HashMap<>();
    private final Map<String, User> passwordResetTokens = new HashMap<>();
    private final Map<String, Integer> passwordResetMessagesSent = new HashMap<>();
    private static final String RESET_PASSWORD_TOKEN_PATH = "/identity/v1/xapi/password/reset/token";
    private static final String RESET_PASSWORD_MESSAGE_PATH = "/identity/v1/password/reset";
    private static final String ONE_TIME_PASSWORD_PATH = "/marketplace/api/otp/v1/otp";
    /** Registration's check of an e-mail: 204 when a customer already has it, else a plain 404. */
    private static final String EMAIL_CHECK_PATH = "/identity/v2/registration";
    private static final String GRANT_TYPE_OTP = "otp_auth";
    private static final String GRANT_TYPE_PIN = "pin_auth";
    private static final String GRANT_TYPE_DEVICE = "device_auth";
    private final SecureRandom random = new SecureRandom();
    /** The code last sent by SMS to each customer (username to code), until it is used. */
    private final Map<String, String> oneTimePasswords = new HashMap<>();
    private final Map<String, String> mobileNumbers = new HashMap<>();
    /** Customer ids (username to id), given to customers who share personal details with others. */
    private final Map<String, String> customerIds = new HashMap<>();
    private final Map<String, User> refreshTokens = new HashMap<>();
    /** The codes e-mailed in reset links (code to customer), until one is checked. */
    private final Map<String, User> passwordResetCodes = new HashMap<>();
    /** Tokens given for a checked reset code, which may set a new password once. */
    private final Map<String, User> passwordChangeTokens = new HashMap<>();
    private final Map<String, String> passwordResetCodesSent = new HashMap<>();
    private static final String PASSWORD_PATH = "/identity/v1/password";
    private static final String NEW_USER_PATH = "/identity/v1/registration/newUser";
    private static final String BIOMETRIC_PATH = "/identity/v1/biometric";
    private static final String EXISTING_USER_PATH = "/identity/v1/registration/existingUser";
    private static final String LINK_BANK_PATH = "/identity/v1/registration/link/suncorpBank";
    private static final String LINK_AND_RESET_PATH = "/identity/v1/registration/link/mivozo/reset";
    /** Bank customers (username) linked to app log-ins (username), each to one at most. */
    private final Map<String, String> bankLinks = new HashMap<>();

    /** Whether a customer with this username (a registered customer's e-mail) exists. */
    public synchronized boolean hasUser(String username) {
        return users.containsKey(username);
    }

    /** The mobile number kept for a customer, or null. */
    public synchronized String mobileNumberOf(String username) {
        return mobileNumbers.get(username);
    }

    /** Adds a customer who signs in with this username and password. */
    public synchronized void addUser(String username, String password, String firstName, String lastName,
            String email, String birthdate) {
        users.put(username, new User(username, password, firstName, lastName, email, birthdate));
    }

    /** Whether the account is locked after too many wrong passwords. */
    public synchronized boolean isLocked(String username) {
        User user = users.get(username);
        return user != null && user.failedAttempts >= MAX_FAILED_ATTEMPTS;
    }

    /** The ids of the devices registered to this customer, in order. */
    public synchronized List<String> devicesOf(String username) {
        User user = users.get(username);
        return user == null ? new ArrayList<>() : new ArrayList<>(user.devices);
    }

    /** While the e-mail service is down, resending the verification e-mail fails with 503. */
    public synchronized void setEmailServiceDown(boolean down) {
        emailServiceDown = down;
    }

    /** How many verification e-mails the server has sent so far. */
    public synchronized int verificationEmailsSent() {
        return verificationEmailsSent;
    }

    /** Gives the customer a customer id, which tells apart customers who share their personal details. */
    public synchronized void setCustomerId(String username, String customerId) {
        customerIds.put(username, customerId);
    }

    /** How many password reset messages the server has sent to this customer. */
    public synchronized int passwordResetMessagesSentTo(String username) {
        return passwordResetMessagesSent.getOrDefault(username, 0);
    }

    /** Whether the customer has opened the verification link of their e-mail (new customers have). */
    public synchronized void setEmailVerified(String username, boolean verified) {
        users.get(username).emailVerified = verified;
    }

    /** Links the customer's profile to their bank identity, as connecting banking does. */
    public synchronized void setBankLinked(String username, boolean linked) {
        users.get(username).bankLinked = linked;
    }

    /** Gives the customer a mobile number, to which one-time passwords are sent. */
    public synchronized void setMobileNumber(String username, String mobileNumber) {
        mobileNumbers.put(username, mobileNumber);
    }

    /** The one-time password last sent to this customer by SMS and not used yet, or null. */
    public synchronized String oneTimePasswordSentTo(String username) {
        return oneTimePasswords.get(username);
    }

    /** Gives the customer a quick log-in PIN, as setting one up in the app earlier would have. */
    public synchronized void setPin(String username, String pin) {
        users.get(username).pin = pin;
        users.get(username).hasPin = pin != null;
    }

    /** Registers a device's public signing key (X.509, Base64) to the customer, as the device registration does. */
    public synchronized void addDevicePublicKey(String username, String publicKey) {
        users.get(username).devicePublicKeys.add(publicKey);
    }

    /** Whether a device of this customer has turned fingerprint log-in on. */
    public synchronized boolean hasBiometricLogin(String username) {
        User user = users.get(username);
        return user != null && !user.biometricTokens.isEmpty();
    }

    /** The bank customer (username) linked to this customer's app log-in, or null. */
    public synchronized String linkedBankCustomerOf(String username) {
        return bankLinks.get(username);
    }

    /** The PIN this customer has registered for quick log-in, or null. */
    public synchronized String pinOf(String username) {
        User user = users.get(username);
        return user == null ? null : user.pin;
    }

    /**
     * The customer asks for a password reset, as the forgot-password screens do: the server e-mails
     * a link with a fresh reset code, which it returns here.
     */
    public synchronized String sendPasswordResetCode(String username) {
        passwordResetMessagesSent.merge(username, 1, Integer::sum);
        String code = newPasswordResetCode(users.get(username));
        passwordResetLinksSent.put(username, RESET_LINK + code);
        return code;
    }

    /** The reset code last e-mailed to this customer, or null. */
    public synchronized String passwordResetCodeSentTo(String username) {
        return passwordResetCodesSent.get(username);
    }

    /** A reset code has six digits, the form the one-time password screen takes (sent by e-mail or SMS). */
    private String newPasswordResetCode(User user) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        passwordResetCodes.put(code, user);
        passwordResetCodesSent.put(user.username, code);
        return code;
    }

    /** Whether this customer's password now is this one. */
    public synchronized boolean hasPassword(String username, String password) {
        User user = users.get(username);
        return user != null && user.password.equals(password);
    }

    /** Answers the request when the path is one of these endpoints, else null. */
    public synchronized MockResponse answer(RecordedRequest request, String path) {
        String method = request.getMethod();
        if ("POST".equals(method) && path.startsWith(TOKEN_PATH_PREFIX) && path.endsWith(TOKEN_PATH_SUFFIX)) {
            return token(request);
        }
        if ("GET".equals(method) && USER_INFO_PATH.equals(path)) {
            User user = bearer(request);
            return user == null ? unauthorised() : json(200, userInfo(user));
        }
        if ("POST".equals(method) && DEVICE_PATH.equals(path)) {
            return registerDevice(request);
        }
        if ("POST".equals(method) && PIN_DELETE_PATH.equals(path)) {
            return deletePin(request);
        }
        if ("POST".equals(method) && PINS_PATH.equals(path)) {
            return registerPin(request);
        }
        if ("POST".equals(method) && path.startsWith(CUSTOMER_IDENTITIES_PREFIX)) {
            return customerIdentity(request, path.substring(CUSTOMER_IDENTITIES_PREFIX.length()));
        }
        if ("GET".equals(method) && PREFERENCES_PATH.equals(path)) {
            User user = bearer(request);
            return user == null ? unauthorised() : json(200, preferences(user));
        }
        if ("POST".equals(method) && PREFERENCES_PATH.equals(path)) {
            return updatePreferences(request);
        }
        if ("POST".equals(method) && path.endsWith("/" + RESEND_VERIFICATION_EMAIL_PATH)) {
            if (emailServiceDown) {
                return json(503, errorBody("503", "The e-mail service is unavailable"));
            }
            verificationEmailsSent++;
            return new MockResponse().setResponseCode(204);
        }
        if ("POST".equals(method) && path.endsWith(EMAIL_CHECK_PATH)) {
            return emailCheck(request);
        }
        if ("POST".equals(method) && path.endsWith(ONE_TIME_PASSWORD_PATH)) {
            return sendOneTimePassword(request);
        }
        if ("POST".equals(method) && path.endsWith(RESET_PASSWORD_TOKEN_PATH)) {
            return resetPasswordToken(request);
        }
        if ("POST".equals(method) && path.endsWith(RESET_PASSWORD_MESSAGE_PATH)) {
            String authorization = request.getHeader("Authorization");
            String token = authorization == null || !authorization.startsWith("Bearer ") ? null
                    : authorization.substring("Bearer ".length());
            User user = token == null ? null : passwordResetTokens.get(token);
            if (user == null) {
                return unauthorised();
            }
            // The code goes where the token said it would: by SMS or in an e-mailed link.
            passwordResetMessagesSent.merge(user.username, 1, Integer::sum);
            newPasswordResetCode(user);
            return new MockResponse().setResponseCode(204);
        }
        if ("POST".equals(method) && path.endsWith(LINK_AND_RESET_PATH)) {
            return linkAndResetPassword(request);
        }
        if ("POST".equals(method) && path.endsWith(BIOMETRIC_PATH)) {
            return registerBiometrics(request);
        }
        if ("PATCH".equals(method) && PINS_PATH.equals(path)) {
            return changePin(request);
        }
        if ("POST".equals(method) && path.endsWith(EXISTING_USER_PATH)) {
            return registerExistingUser(request);
        }
        if ("POST".equals(method) && path.endsWith(LINK_BANK_PATH)) {
            return linkBankCustomer(request);
        }
        if ("PATCH".equals(method) && path.endsWith(PASSWORD_PATH)) {
            return changePassword(request);
        }
        if ("POST".equals(method) && path.endsWith(NEW_USER_PATH)) {
            return registerNewUser(request);
        }
        if (path.startsWith(FORGEROCK_JSON_PREFIX) || path.startsWith(FORGEROCK_OAUTH_PREFIX)) {
            return forgeRock(request, method, path);
        }
        return null;
    }

    private static final String FORGEROCK_JSON_PREFIX = "/json/realms/root/";
    private static final String FORGEROCK_OAUTH_PREFIX = "/oauth2/realms/root/";
    /** The cookie that carries a journey's session token (the SDK's default). */
    private static final String SESSION_COOKIE = "iPlanetDirectoryPro";
    private static final String USER_PASS_STAGE = "Template_UserPass";
    /** The step after the password: quick log-in set up with biometrics, a PIN, or later. */
    private static final String QUICK_LOGIN_STAGE = "Template_MobAuthNOpts";
    /** Journeys under way (authId to the step they are at, and to the customer once known). */
    private final Map<String, String> journeys = new HashMap<>();
    private final Map<String, User> journeyUsers = new HashMap<>();
    /** The quick log-in choice each customer made at the journey's last step. */
    private final Map<String, Integer> quickLoginChoices = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, String[]> authorizationCodes = new HashMap<>();
    private final Map<String, User> codeUsers = new HashMap<>();

    private MockResponse forgeRock(RecordedRequest request, String method, String path) {
        String endpoint = path.substring(path.startsWith(FORGEROCK_JSON_PREFIX)
                ? FORGEROCK_JSON_PREFIX.length() : FORGEROCK_OAUTH_PREFIX.length());
        if ("POST".equals(method) && "authenticate".equals(endpoint)) {
            return journeyStep(JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject(),
                    request.getRequestUrl());
        }
        if ("GET".equals(method) && "authorize".equals(endpoint)) {
            User user = sessions.get(request.getHeader(SESSION_COOKIE));
            if (user == null) {
                return json(401, oauthError("invalid_request", "No session"));
            }
            String code = UUID.randomUUID().toString();
            authorizationCodes.put(code, new String[] {request.getRequestUrl().queryParameter("code_challenge")});
            codeUsers.put(code, user);
            return new MockResponse().setResponseCode(302)
                    .setHeader("Location", request.getRequestUrl().queryParameter("redirect_uri") + "?code=" + code);
        }
        if ("POST".equals(method) && "access_token".equals(endpoint)) {
            Map<String, String> form = form(request.getBody().readUtf8());
            if ("refresh_token".equals(form.get("grant_type"))) {
                return refreshedToken(form);
            }
            String code = form.getOrDefault("code", "");
            String[] challenge = authorizationCodes.remove(code);
            User user = codeUsers.remove(code);
            if (challenge == null || !challenge[0].equals(s256(form.getOrDefault("code_verifier", "")))) {
                return json(400, oauthError("invalid_grant", "Unknown code or wrong verifier"));
            }
            String accessToken = UUID.randomUUID().toString();
            String refreshToken = UUID.randomUUID().toString();
            accessTokens.put(accessToken, user);
            refreshTokens.put(refreshToken, user);
            JsonObject body = new JsonObject();
            body.addProperty("access_token", accessToken);
            body.addProperty("token_type", "Bearer");
            body.addProperty("expires_in", TOKEN_LIFETIME_SECONDS);
            body.addProperty("refresh_token", refreshToken);
            return json(200, body);
        }
        if ("GET".equals(method) && "userinfo".equals(endpoint)) {
            User user = bearer(request);
            if (user == null) {
                return unauthorised();
            }
            JsonObject info = userInfo(user);
            info.addProperty("preferred_username", user.username);
            return json(200, info);
        }
        if ("POST".equals(method) && ("token/revoke".equals(endpoint) || "sessions".equals(endpoint))) {
            sessions.remove(request.getHeader(SESSION_COOKIE));
            return json(200, new JsonObject());
        }
        return null;
    }

    /** The quick log-in choice (0 biometrics, 1 PIN, 2 later) this customer made, or null. */
    public synchronized Integer quickLoginChoiceOf(String username) {
        return quickLoginChoices.get(username);
    }

    /**
     * One step of the log-in journey: a step without an authId starts it at the hidden mobile-user-type
     * step; right credentials lead to the device's provisioning and then the quick log-in step, wrong
     * ones back to their step with the journey's invalid-credentials message (a locked account is
     * refused with the user-locked message); choosing a PIN there leads to setting a new PIN, the
     * biometrics to setting up the fingerprint log-in, later opens a session for the customer. A journey
     * opened from a reset link (its query's otp, on the set-new-password page) goes from the hidden step
     * to setting a new password; one the profile opens for a setting (its pageName) starts at its step.
     */
    private MockResponse journeyStep(JsonObject step, okhttp3.HttpUrl url) {
        if (!step.has("authId") && PAGE_STAGES.containsKey(url.queryParameter("pageName"))) {
            return pageStep(PAGE_STAGES.get(url.queryParameter("pageName")), null);
        }
        if (!step.has("authId")) {
            String authId = UUID.randomUUID().toString();
            journeys.put(authId, MOBILE_USER_TYPE_STAGE);
            return json(200, node(authId, MOBILE_USER_TYPE_STAGE, choice("IDToken1", "Mobile user type", 0, "New", "Existing"),
                    callback("PasswordCallback", "Hidden_PreferencesJWT(OPT)", "IDToken2", "")));
        }
        String authId = step.get("authId").getAsString();
        String stage = journeys.remove(authId);
        User user = journeyUsers.remove(authId);
        if (stage == null) {
            return json(401, forgeRockError("Unknown or finished journey"));
        }
        JsonArray callbacks = step.getAsJsonArray("callbacks");
        if (QUICK_LOGIN_STAGE.equals(stage)) {
            if (inputOf(callbacks, 0).getAsInt() == PIN_CHOICE) {
                return enableNewPinStep(user, ENABLE_NEW_PIN_STAGE);
            }
            if (inputOf(callbacks, 0).getAsInt() == BIOMETRICS_CHOICE) {
                return pageStep(ENABLE_BIO_STAGE, user);
            }
            quickLoginChoices.put(user.username, inputOf(callbacks, 0).getAsInt());
            return session(user);
        }
        if (ENABLE_NEW_PIN_STAGE.equals(stage) || ENABLE_NEW_PIN_OPTS_STAGE.equals(stage)) {
            return newPinStep(user, stage, callbacks);
        }
        if (ENABLE_BIO_STAGE.equals(stage) || ENABLE_BIO_OPTS_STAGE.equals(stage)) {
            return bioSetupStep(user, biometricTokensOffered.remove(authId), callbacks);
        }
        if (EXISTING_PIN_OPTS_STAGE.equals(stage)) {
            return existingPinStep(callbacks);
        }
        if (BIO_OR_PASSWORD_STAGE.equals(stage) || PASSWORD_STAGE.equals(stage)) {
            return bioOrPasswordStep(user, stage, callbacks);
        }
        if (DEVICE_PROVISIONING_STAGE.equals(stage)) {
            return deviceProvisioningStep(user, callbacks);
        }
        if (MOBILE_USER_TYPE_STAGE.equals(stage)) {
            // A reset link opened in the app: its code (otp) leads to setting a new password.
            User resetting = SET_NEW_PASSWORD_PAGE.equals(url.queryParameter("pageName"))
                    ? passwordResetCodes.get(url.queryParameter("otp")) : null;
            return resetting != null ? setNewPasswordStep(resetting) : mobileUserTypeStep(callbacks);
        }
        if (PASSWORD_VERIFY_SET_STAGE.equals(stage)) {
            // The new password is saved and the customer's reset codes are used up; they log in with it.
            user.password = inputOf(callbacks, 0).getAsString();
            user.failedAttempts = 0;
            passwordResetCodes.values().removeIf(user::equals);
            return userPassStep(UUID.randomUUID().toString());
        }
        if (PIN_STAGE.equals(stage)) {
            return pinStep(user, callbacks);
        }
        if (FORGOT_PIN_STAGE.equals(stage)) {
            return forgotPinStep(user, callbacks);
        }
        if (PASSWORD_RESET_STAGE.equals(stage) || PASSWORD_RESET_SENT_STAGE.equals(stage)) {
            return passwordResetStep(stage, callbacks);
        }
        if (callbacks.size() > 2 && inputOf(callbacks, 2).getAsInt() == FORGOT_PASSWORD_CHOICE) {
            return passwordResetRequestStep();
        }
        String username = inputOf(callbacks, 0).getAsString();
        String password = inputOf(callbacks, 1).getAsString();
        user = userByNameOrEmail(username, password);
        if (user != null && user.failedAttempts >= MAX_FAILED_ATTEMPTS) {
            return json(401, forgeRockError(USER_LOCKED));
        }
        if (user == null || !user.password.equals(password)) {
            if (user != null) {
                user.failedAttempts++;
            }
            return userPassStep(UUID.randomUUID().toString(), INVALID_CREDENTIALS);
        }
        user.failedAttempts = 0;
        // The device that signed in is provisioned next: it gets the username and hands in its
        // installation id and public signing key.
        String next = UUID.randomUUID().toString();
        journeys.put(next, DEVICE_PROVISIONING_STAGE);
        journeyUsers.put(next, user);
        JsonObject hidden = new JsonObject();
        hidden.addProperty("type", "HiddenValueCallback");
        JsonArray outputs = new JsonArray();
        JsonObject value = new JsonObject();
        value.addProperty("name", "value");
        value.addProperty("value", user.username);
        outputs.add(value);
        hidden.add("output", outputs);
        hidden.add("input", new JsonArray());
        return json(200, node(next, DEVICE_PROVISIONING_STAGE, hidden,
                callback("NameCallback", "App installation id", "IDToken2", ""),
                callback("PasswordCallback", "Public key", "IDToken3", "")));
    }

    /** The journey's message that the password or PIN given was wrong (the app's invalid-credentials callback). */
    private static final String INVALID_CREDENTIALS = "Error_InvalidCredentials";
    /** The message of a journey refused because the account is locked after too many wrong attempts. */
    private static final String USER_LOCKED = "Error_UserLocked";
    private static final String DEVICE_PROVISIONING_STAGE = "Hidden_DeviceProvisioning";
    private static final String ENABLE_NEW_PIN_STAGE = "Template_EnableNewPIN";
    /** The quick log-in choices: 0 biometrics, 1 a PIN, 2 later. */
    private static final int PIN_CHOICE = 1;
    private static final int BIOMETRICS_CHOICE = 0;
    private static final String ENABLE_BIO_STAGE = "Template_EnableBio";
    /** The profile's steps: setting up a new PIN, checking the current one (to change it), fingerprint log-in. */
    private static final String ENABLE_NEW_PIN_OPTS_STAGE = "Template_EnableNewPINOpts";
    private static final String EXISTING_PIN_OPTS_STAGE = "Template_EnableExistPINOpts";
    private static final String ENABLE_BIO_OPTS_STAGE = "Template_EnableBioOpts";
    /** The step each page the profile opens a journey for starts at. */
    private static final Map<String, String> PAGE_STAGES = new HashMap<>(Map.of(
            "enablePIN", ENABLE_NEW_PIN_OPTS_STAGE, "changePIN", EXISTING_PIN_OPTS_STAGE, "enableBio", ENABLE_BIO_OPTS_STAGE));
    /** The biometric token each fingerprint set-up step under way (authId) handed out. */
    private final Map<String, String> biometricTokensOffered = new HashMap<>();

    /**
     * The device provisioning step: the device's public signing key (URL-safe Base64) is
     * registered to the customer, under its installation id, before the quick log-in choice.
     */
    private MockResponse deviceProvisioningStep(User user, JsonArray callbacks) {
        String deviceId = inputOf(callbacks, 1).getAsString();
        String publicKey;
        try {
            publicKey = Base64.getEncoder().encodeToString(
                    Base64.getUrlDecoder().decode(inputOf(callbacks, 2).getAsString().replaceAll("\\s", "")));
        } catch (RuntimeException e) {
            return json(401, forgeRockError("Error_BadDevice"));
        }
        if (!deviceId.isEmpty() && !user.devices.contains(deviceId)) {
            user.devices.add(deviceId);
        }
        if (!user.devicePublicKeys.contains(publicKey)) {
            user.devicePublicKeys.add(publicKey);
        }
        return quickLoginStep(user);
    }

    private MockResponse quickLoginStep(User user) {
        String next = UUID.randomUUID().toString();
        journeys.put(next, QUICK_LOGIN_STAGE);
        journeyUsers.put(next, user);
        return json(200, node(next, QUICK_LOGIN_STAGE, choice("IDToken1", "Quick log-in", 0, "Biometrics", "PIN", "Later")));
    }

    /** The step where a customer who chose a PIN sets a new one (or goes back to the quick log-in choice). */
    private MockResponse enableNewPinStep(User user, String stage, JsonObject... message) {
        return secretStep(user, stage, "New PIN", choice("IDToken2", "New PIN", 0, "Set PIN", "Not now"), message);
    }

    /**
     * A journey step for this customer that asks for a secret (a password, or a PIN or fingerprint in a signed JWT)
     * and a choice, followed by the journey's messages, if any.
     */
    private MockResponse secretStep(User user, String stage, String prompt, JsonObject choice, JsonObject... message) {
        String next = UUID.randomUUID().toString();
        journeys.put(next, stage);
        journeyUsers.put(next, user);
        JsonObject[] callbacks = new JsonObject[2 + message.length];
        callbacks[0] = callback("PasswordCallback", prompt, "IDToken1", "");
        callbacks[1] = choice;
        System.arraycopy(message, 0, callbacks, 2, message.length);
        return json(200, node(next, stage, callbacks));
    }

    /**
     * The new PIN comes in a JWT for enabling a PIN, signed by the customer's registered device (in a
     * journey the profile opened, that names the customer): a four-digit PIN becomes the customer's and
     * opens the session; another is refused with the journey's complexity message. "Not now" returns to
     * the quick log-in choice.
     */
    private MockResponse newPinStep(User user, String stage, JsonArray callbacks) {
        if (inputOf(callbacks, 1).getAsInt() != 0) {
            return quickLoginStep(user);
        }
        JsonObject claims = deviceClaims(inputOf(callbacks, 0).getAsString(), "PINEnable");
        if (claims == null || user != null && !user.username.equals(text(claims, "sub"))) {
            return json(401, forgeRockError("Error_BadDevice"));
        }
        user = users.get(text(claims, "sub"));
        String pin = text(claims, "pin");
        if (!pin.matches("[0-9]{4}")) {
            return enableNewPinStep(user, stage, textOutput("Error_PasswordComplexity"));
        }
        user.pin = pin;
        user.hasPin = true;
        quickLoginChoices.put(user.username, PIN_CHOICE);
        return session(user);
    }

    /** A message of the journey for the app to show (an error, the type the app reads), taking no input. */
    private static JsonObject textOutput(String message) {
        JsonObject text = new JsonObject();
        text.addProperty("type", "TextOutputCallback");
        JsonArray outputs = new JsonArray();
        JsonObject messageOutput = new JsonObject();
        messageOutput.addProperty("name", "message");
        messageOutput.addProperty("value", message);
        outputs.add(messageOutput);
        JsonObject type = new JsonObject();
        type.addProperty("name", "messageType");
        type.addProperty("value", "2");
        outputs.add(type);
        text.add("output", outputs);
        text.add("input", new JsonArray());
        return text;
    }

    private static final String PASSWORD_RESET_STAGE = "Template_PwdResetReq";
    private static final String PASSWORD_RESET_SENT_STAGE = "Template_PwdResetSent";
    /** The username and password step's choices: 0 signs in, 1 is "forgot password", 2 "register". */
    private static final int FORGOT_PASSWORD_CHOICE = 1;

    /** The journey's first, hidden step: the app says whether a customer uses it, and how they sign in there. */
    private static final String MOBILE_USER_TYPE_STAGE = "Hidden_MobileUserType";
    private static final String PIN_STAGE = "Template_Pin";
    private static final String FORGOT_PIN_STAGE = "Template_ForgotPIN";

    /**
     * An existing customer's device whose preferences (a JWT signed by a device registered to them)
     * have PIN log-in on, for a customer with a PIN, goes on to the PIN step; with fingerprint log-in on,
     * for a customer who turned it on, to the fingerprint-or-password step; everyone else to the
     * username and password step.
     */
    private MockResponse mobileUserTypeStep(JsonArray callbacks) {
        JsonElement preferences = inputOf(callbacks, 1);
        JsonObject claims = inputOf(callbacks, 0).getAsInt() != 1 || preferences == null || preferences.isJsonNull()
                ? null : deviceClaims(preferences.getAsString(), "Preferences");
        User user = claims == null ? null : users.get(text(claims, "sub"));
        if (user == null || user.pin == null || !claims.has("pinEnabled") || !claims.get("pinEnabled").getAsBoolean()) {
            boolean bio = user != null && !user.biometricTokens.isEmpty() && claims.has("bioEnabled") && claims.get("bioEnabled").getAsBoolean();
            return bio ? bioOrPasswordNode(user, BIO_OR_PASSWORD_STAGE) : userPassStep(UUID.randomUUID().toString());
        }
        return pinNode(user);
    }

    /**
     * The first step of a profile journey (or the fingerprint set-up of the log-in journey, for its
     * customer): checking the current PIN, setting a new one, or fingerprint log-in, which hands the
     * device a biometric token to sign when it turns it on.
     */
    private MockResponse pageStep(String stage, User user, JsonObject... message) {
        if (ENABLE_NEW_PIN_OPTS_STAGE.equals(stage)) {
            return enableNewPinStep(user, stage);
        }
        if (EXISTING_PIN_OPTS_STAGE.equals(stage)) {
            return secretStep(user, stage, "Current PIN", choice("IDToken2", "Current PIN", 0, "Next", "Forgot PIN"), message);
        }
        String next = UUID.randomUUID().toString();
        journeys.put(next, stage);
        journeyUsers.put(next, user);
        String token = UUID.randomUUID().toString();
        biometricTokensOffered.put(next, token);
        // The token is the hidden callback's output named value.
        JsonObject hidden = callback("HiddenValueCallback", token, "IDToken1", token);
        hidden.getAsJsonArray("output").get(0).getAsJsonObject().addProperty("name", "value");
        return json(200, node(next, stage, hidden, callback("PasswordCallback", "Fingerprint key", "IDToken2", ""),
                choice("IDToken3", "Fingerprint log-in", 0, "Turn on", "Use a PIN")));
    }

    /**
     * Fingerprint log-in is turned on with a JWT for enabling biometrics, signed by the customer's
     * registered device and carrying the token this step handed out: the token becomes one of the
     * customer's biometric tokens and the session opens. The other choice goes on to setting a PIN.
     */
    private MockResponse bioSetupStep(User user, String offered, JsonArray callbacks) {
        if (inputOf(callbacks, 2).getAsInt() != 0) {
            return enableNewPinStep(user, ENABLE_NEW_PIN_STAGE);
        }
        JsonObject claims = deviceClaims(inputOf(callbacks, 1).getAsString(), "BioEnable");
        if (claims == null || user != null && !user.username.equals(text(claims, "sub"))
                || !text(claims, "biometricToken").equals(offered)) {
            return json(401, forgeRockError("Error_BadDevice"));
        }
        user = users.get(text(claims, "sub"));
        user.biometricTokens.add(offered);
        quickLoginChoices.put(user.username, BIOMETRICS_CHOICE);
        return session(user);
    }

    private static final String BIO_OR_PASSWORD_STAGE = "Template_BioOrPass";
    private static final String PASSWORD_STAGE = "Template_Pass";

    /** The fingerprint-or-password step (the password step, whose choices lack the fingerprint, after a wrong one). */
    private MockResponse bioOrPasswordNode(User user, String stage, JsonObject... message) {
        return secretStep(user, stage, "Password", BIO_OR_PASSWORD_STAGE.equals(stage)
                ? choice("IDToken2", "Log in", 0, "Fingerprint", "Password", "Forgot password")
                : choice("IDToken2", "Log in", 0, "Password", "Forgot password"), message);
    }

    /**
     * The fingerprint comes in a JWT for biometric log-in signed by the customer's registered device,
     * carrying a biometric token of theirs; the password is checked as at the username and password step
     * (wrong ones count as failed attempts). Either, wrong, leads to the password step with the journey's
     * invalid-credentials message; "forgot password" to the password reset step.
     */
    private MockResponse bioOrPasswordStep(User user, String stage, JsonArray callbacks) {
        int choice = inputOf(callbacks, 1).getAsInt() + (PASSWORD_STAGE.equals(stage) ? 1 : 0);
        if (choice == 2) {
            return passwordResetRequestStep();
        }
        String given = inputOf(callbacks, 0).getAsString();
        JsonObject claims = choice == 0 ? deviceClaims(given, "BioAuthN") : null;
        if (choice == 1 && user.failedAttempts >= MAX_FAILED_ATTEMPTS) {
            return json(401, forgeRockError(USER_LOCKED));
        }
        if (choice == 0 ? claims == null || !user.username.equals(text(claims, "sub"))
                || !user.biometricTokens.contains(text(claims, "biometricToken")) : !user.password.equals(given)) {
            if (choice == 1) {
                user.failedAttempts++;
            }
            return bioOrPasswordNode(user, PASSWORD_STAGE, textOutput(INVALID_CREDENTIALS));
        }
        user.failedAttempts = 0;
        return session(user);
    }

    /** The current PIN (in a JWT signed by the customer's device, as enabling one) leads to setting a new one. */
    private MockResponse existingPinStep(JsonArray callbacks) {
        JsonObject claims = deviceClaims(inputOf(callbacks, 0).getAsString(), "PINEnable");
        User user = claims == null ? null : users.get(text(claims, "sub"));
        if (user == null) {
            return json(401, forgeRockError("Error_BadDevice"));
        }
        if (user.failedAttempts >= MAX_FAILED_ATTEMPTS) {
            return json(401, forgeRockError(USER_LOCKED));
        }
        if (user.pin == null || !user.pin.equals(text(claims, "pin"))) {
            user.failedAttempts++;
            return pageStep(EXISTING_PIN_OPTS_STAGE, null, textOutput(INVALID_CREDENTIALS));
        }
        user.failedAttempts = 0;
        return enableNewPinStep(user, ENABLE_NEW_PIN_OPTS_STAGE);
    }

    /**
     * The PIN step: the PIN comes in a JWT signed by the customer's registered device; the right one
     * opens a session, a wrong one counts as a failed attempt and is asked again. "Forgot PIN" asks
     * for the password instead.
     */
    private MockResponse pinStep(User user, JsonArray callbacks) {
        if (inputOf(callbacks, 1).getAsInt() != 0) {
            return forgotPinNode(user);
        }
        JsonObject claims = deviceClaims(inputOf(callbacks, 0).getAsString(), "PINAuthN");
        if (user.failedAttempts >= MAX_FAILED_ATTEMPTS) {
            return json(401, forgeRockError(USER_LOCKED));
        }
        if (claims == null || !user.username.equals(text(claims, "sub")) || !user.pin.equals(text(claims, "pin"))) {
            user.failedAttempts++;
            return pinNode(user, textOutput(INVALID_CREDENTIALS));
        }
        user.failedAttempts = 0;
        return session(user);
    }

    /** The PIN step (with the journey's message, after a wrong PIN). */
    private MockResponse pinNode(User user, JsonObject... message) {
        return secretStep(user, PIN_STAGE, "PIN", choice("IDToken2", "PIN log-in", 0, "Log in", "Forgot PIN"), message);
    }

    /**
     * The forgot-PIN step: the right password leads to the quick log-in choice (where a new PIN can be
     * chosen), a wrong one counts as a failed attempt; "forgot password" goes to the password reset step.
     */
    private MockResponse forgotPinStep(User user, JsonArray callbacks) {
        if (inputOf(callbacks, 1).getAsInt() == FORGOT_PASSWORD_CHOICE) {
            return passwordResetRequestStep();
        }
        if (user.failedAttempts >= MAX_FAILED_ATTEMPTS) {
            return json(401, forgeRockError(USER_LOCKED));
        }
        if (!user.password.equals(inputOf(callbacks, 0).getAsString())) {
            user.failedAttempts++;
            return forgotPinNode(user, textOutput(INVALID_CREDENTIALS));
        }
        user.failedAttempts = 0;
        return quickLoginStep(user);
    }

    /** The forgot-PIN step, which asks for the password (with the journey's message, after a wrong one). */
    private MockResponse forgotPinNode(User user, JsonObject... message) {
        return secretStep(user, FORGOT_PIN_STAGE, "Password", choice("IDToken2", "Forgot PIN", 0, "Next", "Forgot password"), message);
    }

    /** The claims of a JWT for this purpose signed by a device of the customer it names ("sub"), else null. */
    private JsonObject deviceClaims(String jwt, String purpose) {
        String[] parts = jwt.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            JsonObject claims = JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            User user = users.get(text(claims, "sub"));
            return user != null && purpose.equals(text(claims, "purpose")) && signedByDeviceOf(user, parts) ? claims : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The username and password step (with the journey's message, after a wrong password). */
    private MockResponse userPassStep(String authId, String... message) {
        journeys.put(authId, USER_PASS_STAGE);
        JsonObject[] callbacks = new JsonObject[3 + message.length];
        callbacks[0] = callback("NameCallback", "User Name", "IDToken1", "");
        callbacks[1] = callback("PasswordCallback", "Password", "IDToken2", "");
        callbacks[2] = choice("IDToken3", "Log in", 0, "Log in", "Forgot password", "Register");
        for (int i = 0; i < message.length; i++) {
            callbacks[3 + i] = textOutput(message[i]);
        }
        return json(200, node(authId, USER_PASS_STAGE, callbacks));
    }

    /**
     * The forgot-password steps: "Next" e-mails a reset link to the customer with that e-mail (an
     * unknown one is told the same, and nothing is sent) and says so; "Cancel", and going on from
     * there, return to the username and password step.
     */
    private MockResponse passwordResetStep(String stage, JsonArray callbacks) {
        if (PASSWORD_RESET_SENT_STAGE.equals(stage) || inputOf(callbacks, 1).getAsInt() == 0) {
            return userPassStep(UUID.randomUUID().toString());
        }
        String email = inputOf(callbacks, 0).getAsString();
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(email)) {
                sendPasswordResetCode(user.username);
            }
        }
        String next = UUID.randomUUID().toString();
        journeys.put(next, PASSWORD_RESET_SENT_STAGE);
        return json(200, node(next, PASSWORD_RESET_SENT_STAGE, choice("IDToken1", "Reset link sent", 0, "Back to log in")));
    }

    /** The page a reset link opens, and the step there that sets the new password. */
    private static final String SET_NEW_PASSWORD_PAGE = "set-new-password";
    private static final String PASSWORD_VERIFY_SET_STAGE = "Template_PwdVerifySet";
    /** The link a reset e-mail carries, which the app opens with its code (the deep link's claimNumber). */
    private static final String RESET_LINK = "mivozo-marketplace://resource/claim?claimNumber=";
    /** The link last e-mailed to each customer (username to link) for a password reset. */
    private final Map<String, String> passwordResetLinksSent = new HashMap<>();

    /** The reset link last e-mailed to this customer, or null. */
    public synchronized String passwordResetLinkSentTo(String username) {
        return passwordResetLinksSent.get(username);
    }

    private MockResponse setNewPasswordStep(User user) {
        String next = UUID.randomUUID().toString();
        journeys.put(next, PASSWORD_VERIFY_SET_STAGE);
        journeyUsers.put(next, user);
        return json(200, node(next, PASSWORD_VERIFY_SET_STAGE, callback("PasswordCallback", "New password", "IDToken1", "")));
    }

    private MockResponse passwordResetRequestStep() {
        String next = UUID.randomUUID().toString();
        journeys.put(next, PASSWORD_RESET_STAGE);
        return json(200, node(next, PASSWORD_RESET_STAGE, callback("NameCallback", "Input_Username(REQ)", "IDToken1", ""),
                choice("IDToken2", "Password reset", 1, "Cancel", "Next")));
    }

    private static JsonObject choice(String inputName, String prompt, int selected, String... options) {
        JsonObject choice = callback("ChoiceCallback", prompt, inputName, null);
        JsonArray choices = new JsonArray();
        for (String option : options) {
            choices.add(option);
        }
        JsonObject choicesOutput = new JsonObject();
        choicesOutput.addProperty("name", "choices");
        choicesOutput.add("value", choices);
        choice.getAsJsonArray("output").add(choicesOutput);
        choice.getAsJsonArray("input").get(0).getAsJsonObject().addProperty("value", selected);
        return choice;
    }

    private static JsonElement inputOf(JsonArray callbacks, int index) {
        return callbacks.get(index).getAsJsonObject().getAsJsonArray("input").get(0).getAsJsonObject().get("value");
    }

    private MockResponse session(User user) {
        String tokenId = UUID.randomUUID().toString();
        sessions.put(tokenId, user);
        JsonObject body = new JsonObject();
        body.addProperty("tokenId", tokenId);
        body.addProperty("successUrl", "/console");
        return json(200, body);
    }

    private static JsonObject node(String authId, String stage, JsonObject... callbacks) {
        JsonObject node = new JsonObject();
        node.addProperty("authId", authId);
        node.addProperty("stage", stage);
        JsonArray list = new JsonArray();
        for (JsonObject callback : callbacks) {
            list.add(callback);
        }
        node.add("callbacks", list);
        return node;
    }

    private static JsonObject callback(String type, String prompt, String inputName, String value) {
        JsonObject output = new JsonObject();
        output.addProperty("name", "prompt");
        output.addProperty("value", prompt);
        JsonArray outputs = new JsonArray();
        outputs.add(output);
        JsonObject input = new JsonObject();
        input.addProperty("name", inputName);
        input.addProperty("value", value);
        JsonArray inputs = new JsonArray();
        inputs.add(input);
        JsonObject callback = new JsonObject();
        callback.addProperty("type", type);
        callback.add("output", outputs);
        callback.add("input", inputs);
        return callback;
    }

    private static JsonObject forgeRockError(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 401);
        body.addProperty("reason", "Unauthorized");
        body.addProperty("message", message);
        return body;
    }

    private static String s256(String verifier) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256")
                    .digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Registration of a new customer (the attributes of a JSON:API body): the e-mail becomes the
     * username they sign in with; an e-mail a customer already has is refused with 409
     * USERALREADYEXISTS.
     */
    private MockResponse registerNewUser(RecordedRequest request) {
        JsonObject data = body(request);
        JsonObject attributes = data != null && data.has("attributes") ? data.getAsJsonObject("attributes") : null;
        String email = attributes == null ? "" : text(attributes, "email");
        String password = attributes == null ? "" : text(attributes, "password");
        if (email.isEmpty() || password.isEmpty()) {
            return json(400, errorBody("400", "A new customer needs an e-mail and a password"));
        }
        if (users.containsKey(email)) {
            JsonObject error = new JsonObject();
            error.addProperty("code", "USERALREADYEXISTS");
            error.addProperty("detail", "A customer already has this e-mail");
            com.google.gson.JsonArray errors = new com.google.gson.JsonArray();
            errors.add(error);
            JsonObject conflict = new JsonObject();
            conflict.add("errors", errors);
            return json(409, conflict);
        }
        users.put(email, new User(email, password, text(attributes, "givenName"), text(attributes, "familyName"), email,
                text(attributes, "birthDate")));
        mobileNumbers.put(email, text(attributes, "mobileNumber"));
        return new MockResponse().setResponseCode(201);
    }

    /**
     * The password change with the token a checked reset code gave: the new password (the
     * attributes' newPassword) replaces the old one and the token is used up; failed attempts are
     * cleared. One too short breaks the password rules: unprocessable (422), and the token stays.
     */
    private MockResponse changePassword(RecordedRequest request) {
        String authorization = request.getHeader("Authorization");
        String token = authorization == null || !authorization.startsWith("Bearer ") ? null
                : authorization.substring("Bearer ".length());
        User user = token == null ? null : passwordChangeTokens.get(token);
        if (user == null) {
            return unauthorised();
        }
        JsonObject data = body(request);
        JsonObject attributes = data != null && data.has("attributes") ? data.getAsJsonObject("attributes") : null;
        String newPassword = attributes == null ? "" : text(attributes, "newPassword");
        if (newPassword.length() < 8) {
            return json(422, errorBody("invalidPassword", "The new password is too short"));
        }
        user.password = newPassword;
        user.failedAttempts = 0;
        passwordChangeTokens.remove(token);
        return new MockResponse().setResponseCode(204);
    }

    /** The OAuth check of an e-mailed reset code: a known code gives a token to change the password. */
    private MockResponse resetCodeToken(Map<String, String> form) {
        User user = passwordResetCodes.remove(form.get("password"));
        if (user == null) {
            return json(400, oauthError("invalid_grant", "Unknown or used reset code"));
        }
        String token = UUID.randomUUID().toString();
        passwordChangeTokens.put(token, user);
        JsonObject body = new JsonObject();
        body.addProperty("access_token", token);
        body.addProperty("token_type", "Bearer");
        body.addProperty("expires_in", TOKEN_LIFETIME_SECONDS);
        return json(200, body);
    }

    private MockResponse token(RecordedRequest request) {
        Map<String, String> form = form(request.getBody().readUtf8());
        if (GRANT_TYPE_OTP.equals(form.get("grant_type")) && passwordResetCodes.containsKey(form.get("password"))) {
            return resetCodeToken(form);
        }
        if (GRANT_TYPE_OTP.equals(form.get("grant_type"))) {
            return oneTimePasswordToken(form);
        }
        if ("refresh_token".equals(form.get("grant_type"))) {
            return refreshedToken(form);
        }
        if (GRANT_TYPE_PIN.equals(form.get("grant_type")) || GRANT_TYPE_DEVICE.equals(form.get("grant_type"))) {
            return pinToken(form.get("assertion"), GRANT_TYPE_PIN.equals(form.get("grant_type")));
        }
        if ("bio_auth".equals(form.get("grant_type"))) {
            return biometricToken(form.get("assertion"));
        }
        if (!"password".equals(form.get("grant_type"))) {
            return json(400, oauthError("unsupported_grant_type", "Only the password grant is served"));
        }
        User user = userByNameOrEmail(form.getOrDefault("username", ""), form.get("password"));
        if (user == null) {
            return json(401, oauthError("invalid_grant", "Wrong username or password"));
        }
        if (user.failedAttempts >= MAX_FAILED_ATTEMPTS) {
            return json(403, oauthError("account_locked", "The account is locked"));
        }
        if (!user.password.equals(form.get("password"))) {
            user.failedAttempts++;
            return json(401, oauthError("invalid_grant", "Wrong username or password"));
        }
        user.failedAttempts = 0;
        JsonObject body = signedIn(user);
        body.addProperty("scope", form.getOrDefault("scope", ""));
        return json(200, body);
    }

    /**
     * The PIN grant: a JWT signed (RS512) by a device registered to the customer it names, carrying
     * the PIN. A wrong PIN counts as a failed attempt, as a wrong password does. The device grant (the
     * quick balance's device log-in) is the same JWT without a PIN.
     */
    private MockResponse pinToken(String assertion, boolean withPin) {
        String[] parts = assertion == null ? new String[0] : assertion.split("\\.");
        JsonObject claims = jwtClaims(parts);
        if (claims == null) {
            return json(400, oauthError("invalid_request", "The assertion is not a signed JWT"));
        }
        User user = users.get(text(claims, "userName"));
        if (user == null || !signedByDeviceOf(user, parts)) {
            return json(401, oauthError("invalid_grant", "The device is not registered to this customer"));
        }
        if (user.failedAttempts >= MAX_FAILED_ATTEMPTS) {
            // A locked PIN is refused with the errors list the app reads for its lock code.
            return json(403, errorList("pinLockedOut"));
        }
        if (withPin && (user.pin == null || !user.pin.equals(text(claims, "pin")))) {
            user.failedAttempts++;
            return json(401, oauthError("invalid_grant", "Wrong PIN"));
        }
        user.failedAttempts = 0;
        return json(200, signedIn(user));
    }

    /**
     * The biometric grant: a JWT signed (RS512) by a device registered to the customer it names,
     * carrying a biometric token the server handed that customer when fingerprint log-in was turned on.
     */
    private MockResponse biometricToken(String assertion) {
        String[] parts = assertion == null ? new String[0] : assertion.split("\\.");
        JsonObject claims = jwtClaims(parts);
        User user = claims == null ? null : users.get(text(claims, "userName"));
        if (user == null || !user.biometricTokens.contains(text(claims, "biometricToken"))
                || !signedByDeviceOf(user, parts)) {
            return json(401, oauthError("invalid_grant", "Unknown biometric token"));
        }
        return json(200, signedIn(user));
    }

    /** A signed JWT's claims (its three parts given), or null for anything else. */
    private static JsonObject jwtClaims(String[] jwtParts) {
        if (jwtParts.length != 3) {
            return null;
        }
        try {
            return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(jwtParts[1]), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Signs the customer in: a new access token and refresh token, kept for them, as the token answer's body. */
    private JsonObject signedIn(User user) {
        String accessToken = UUID.randomUUID().toString();
        accessTokens.put(accessToken, user);
        JsonObject body = new JsonObject();
        body.addProperty("access_token", accessToken);
        body.addProperty("token_type", "Bearer");
        body.addProperty("expires_in", TOKEN_LIFETIME_SECONDS);
        body.addProperty("refresh_token", UUID.randomUUID().toString());
        refreshTokens.put(body.get("refresh_token").getAsString(), user);
        return body;
    }

    /**
     * The customer with this username or this e-mail (the legacy log-in asks for it): of the one with
     * that username and those with that e-mail, the one with this password, else the username's; null if none.
     */
    private User userByNameOrEmail(String name, String password) {
        return Stream.concat(Stream.ofNullable(users.get(name)), users.values().stream()
                .filter(known -> known.email.equalsIgnoreCase(name)))
                .max(Comparator.comparing(known -> known.password.equals(password))).orElse(null);
    }

    /** An answer whose errors list holds one error with this code. */
    private static JsonObject errorList(String code) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject answer = new JsonObject();
        answer.add("errors", errors);
        return answer;
    }

    private static boolean signedByDeviceOf(User user, String[] jwtParts) {
        byte[] signed = (jwtParts[0] + "." + jwtParts[1]).getBytes(StandardCharsets.US_ASCII);
        for (String publicKey : user.devicePublicKeys) {
            try {
                Signature verifier = Signature.getInstance("SHA512withRSA");
                verifier.initVerify(KeyFactory.getInstance("RSA")
                        .generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKey))));
                verifier.update(signed);
                if (verifier.verify(Base64.getUrlDecoder().decode(jwtParts[2]))) {
                    return true;
                }
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                // Not this device's key.
            }
        }
        return false;
    }

    private MockResponse emailCheck(RecordedRequest request) {
        JsonObject data = body(request);
        JsonObject attributes = data != null && data.has("attributes") ? data.getAsJsonObject("attributes") : data;
        String email = attributes == null ? null : text(attributes, "email");
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(email)) {
                return new MockResponse().setResponseCode(204);
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    /**
     * The customer whose e-mail, names and date of birth all match gets a temporary token that
     * sends the reset message; anyone else gets a 400 (no such customer).
     */
    private MockResponse resetPasswordToken(RecordedRequest request) {
        JsonObject data = body(request);
        JsonObject attributes = data != null && data.has("attributes") ? data.getAsJsonObject("attributes") : data;
        User match = null;
        int matches = 0;
        if (attributes != null) {
            for (User user : users.values()) {
                if (user.email.equalsIgnoreCase(text(attributes, "email"))
                        && user.firstName.equalsIgnoreCase(text(attributes, "givenName"))
                        && user.lastName.equalsIgnoreCase(text(attributes, "familyName"))
                        && user.birthdate.equals(text(attributes, "birthDate"))
                        && (text(attributes, "cid").isEmpty() || text(attributes, "cid").equals(customerIds.get(user.username)))) {
                    matches++;
                    match = user;
                }
            }
        }
        if (matches > 1) {
            // Several customers share these details: the customer id tells them apart.
            return json(400, errorList("missingCid"));
        }
        if (match == null) {
            return json(400, errorList("userNotFound"));
        }
        String token = UUID.randomUUID().toString();
        passwordResetTokens.put(token, match);
        JsonObject answer = new JsonObject();
        answer.addProperty("accessCode", "Bearer " + token);
        String mobile = mobileNumbers.get(match.username);
        if (!text(attributes, "cid").isEmpty() && mobile != null && !mobile.isEmpty()) {
            // A customer picked by customer id is sent the code by SMS at once, to the number shown.
            passwordResetMessagesSent.merge(match.username, 1, Integer::sum);
            newPasswordResetCode(match);
            answer.addProperty("deliveryMethod", "sms");
            answer.addProperty("value", masked(mobile));
        } else {
            answer.addProperty("deliveryMethod", "email");
            answer.addProperty("value", match.email);
        }
        return json(200, answer);
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private MockResponse registerDevice(RecordedRequest request) {
        User user = bearer(request);
        if (user == null) {
            return unauthorised();
        }
        JsonObject data = body(request);
        String deviceId = data != null && data.has("id") ? data.get("id").getAsString() : null;
        JsonObject attributes = data != null && data.has("attributes") ? data.getAsJsonObject("attributes") : null;
        if (deviceId == null || attributes == null || !attributes.has("publicKey")) {
            return json(400, errorBody("400", "A device needs an id and a public key"));
        }
        if (!user.devices.contains(deviceId)) {
            user.devices.add(deviceId);
        }
        String publicKey = attributes.get("publicKey").getAsString();
        if (!user.devicePublicKeys.contains(publicKey)) {
            user.devicePublicKeys.add(publicKey);
        }
        return new MockResponse().setResponseCode(204);
    }

    /** Removing the PIN takes the account password: a wrong one is refused and the PIN stays. */
    private MockResponse deletePin(RecordedRequest request) {
        User user = bearer(request);
        if (user == null) {
            return unauthorised();
        }
        JsonObject data = body(request);
        JsonObject attributes = data != null && data.has("attributes") ? data.getAsJsonObject("attributes") : null;
        if (attributes == null || !user.password.equals(text(attributes, "password"))) {
            return json(400, errorBody("invalidPassword", "The password is wrong"));
        }
        user.pin = null;
        user.hasPin = false;
        return new MockResponse().setResponseCode(204);
    }

    /** Registers a four-digit PIN for the signed-in customer, replacing any earlier one. */
    private MockResponse registerPin(RecordedRequest request) {
        User user = bearer(request);
        if (user == null) {
            return unauthorised();
        }
        JsonObject data = body(request);
        JsonObject attributes = data != null && data.has("attributes") ? data.getAsJsonObject("attributes") : null;
        String pin = attributes == null ? "" : text(attributes, "pin");
        if (!pin.matches("[0-9]{4}")) {
            return json(400, errorBody("invalidPin", "A PIN has four digits"));
        }
        user.pin = pin;
        user.hasPin = true;
        return new MockResponse().setResponseCode(204);
    }

    /**
     * Turns fingerprint log-in on for the signed-in customer's device (the attributes' appInstId):
     * the answer's resource id is the biometric token the device keeps for its biometric log-ins.
     */
    private MockResponse registerBiometrics(RecordedRequest request) {
        User user = bearer(request);
        if (user == null) {
            return unauthorised();
        }
        JsonObject data = body(request);
        JsonObject attributes = data != null && data.has("attributes") ? data.getAsJsonObject("attributes") : null;
        if (attributes == null || text(attributes, "appInstId").isEmpty()) {
            return json(400, errorBody("400", "Biometric log-in needs the app installation id"));
        }
        String token = UUID.randomUUID().toString();
        user.biometricTokens.add(token);
        return json(201, MarketplaceServer.envelope("biometric", token, new JsonObject()));
    }

    /**
     * Changes the signed-in customer's PIN: the assertion is a JWT signed (RS512) by a device
     * registered to them, carrying their current PIN and the new one. A wrong current PIN is
     * unauthorised; a new PIN that is not four digits is refused at the pin attribute.
     */
    private MockResponse changePin(RecordedRequest request) {
        User user = bearer(request);
        if (user == null) {
            return unauthorised();
        }
        JsonObject data = body(request);
        JsonObject attributes = data != null && data.has("attributes") ? data.getAsJsonObject("attributes") : null;
        String[] parts = attributes == null ? new String[0] : text(attributes, "assertion").split("\\.");
        JsonObject claims;
        try {
            claims = parts.length != 3 ? null : JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            claims = null;
        }
        if (claims == null || !user.username.equals(text(claims, "userName")) || !signedByDeviceOf(user, parts)) {
            return json(401, oauthError("invalid_grant", "The device is not registered to this customer"));
        }
        if (user.pin == null || !user.pin.equals(text(claims, "pin"))) {
            return json(401, oauthError("invalid_grant", "Wrong PIN"));
        }
        String newPin = text(claims, "newPin");
        if (!newPin.matches("[0-9]{4}")) {
            JsonObject pointer = new JsonObject();
            pointer.addProperty("pointer", "/data/attributes/pin");
            JsonObject error = new JsonObject();
            error.addProperty("id", UUID.randomUUID().toString());
            error.addProperty("status", 400);
            error.addProperty("code", "invalidPin");
            error.addProperty("detail", "A PIN has four digits");
            error.add("source", pointer);
            JsonArray errors = new JsonArray();
            errors.add(error);
            JsonObject answer = new JsonObject();
            answer.add("errors", errors);
            return json(400, answer);
        }
        user.pin = newPin;
        user.hasPin = true;
        return new MockResponse().setResponseCode(204);
    }

    /**
     * A bank customer (the temporary token their banking log-in gave) registers for the app: the
     * e-mail becomes the username they sign in with, under the new password, and their banking
     * stays linked to it. An e-mail a customer already has is refused with 409 USERALREADYEXISTS.
     */
    private MockResponse registerExistingUser(RecordedRequest request) {
        User bankCustomer = bearer(request);
        if (bankCustomer == null) {
            return unauthorised();
        }
        JsonObject data = body(request);
        JsonObject attributes = data != null && data.has("attributes") ? data.getAsJsonObject("attributes") : null;
        String email = attributes == null ? "" : text(attributes, "email");
        String password = attributes == null ? "" : text(attributes, "password");
        if (email.isEmpty() || password.isEmpty()) {
            return json(400, errorBody("400", "A registration needs an e-mail and a password"));
        }
        if (users.containsKey(email) || bankLinks.containsValue(bankCustomer.username)) {
            JsonObject error = new JsonObject();
            error.addProperty("code", "USERALREADYEXISTS");
            error.addProperty("detail", "A customer already has this e-mail or this banking");
            JsonArray errors = new JsonArray();
            errors.add(error);
            JsonObject conflict = new JsonObject();
            conflict.add("errors", errors);
            return json(409, conflict);
        }
        users.put(email, new User(email, password, bankCustomer.firstName, bankCustomer.lastName, email,
                bankCustomer.birthdate));
        if (mobileNumbers.containsKey(bankCustomer.username)) {
            mobileNumbers.put(email, mobileNumbers.get(bankCustomer.username));
        }
        bankLinks.put(email, bankCustomer.username);
        return new MockResponse().setResponseCode(201);
    }

    /**
     * A bank customer (the token their banking log-in gave) whose e-mail already has an app log-in:
     * their banking is linked to it and, as the reset token does, the answer's token sends that
     * customer's password reset code by SMS to the mobile the answer shows masked. An e-mail no
     * customer has is refused (400).
     */
    private MockResponse linkAndResetPassword(RecordedRequest request) {
        User bankCustomer = bearer(request);
        if (bankCustomer == null) {
            return unauthorised();
        }
        JsonObject data = body(request);
        String email = data != null && data.has("attributes") ? text(data.getAsJsonObject("attributes"), "email") : "";
        User match = userByNameOrEmail(email, null);
        if (match == null) {
            return json(400, errorBody("userNotFound", "No customer has this e-mail"));
        }
        bankLinks.put(match.username, bankCustomer.username);
        String token = UUID.randomUUID().toString();
        passwordResetTokens.put(token, match);
        JsonObject answer = new JsonObject();
        answer.addProperty("accessCode", "Bearer " + token);
        answer.addProperty("deliveryMethod", "sms");
        String mobile = mobileNumbers.get(match.username);
        answer.addProperty("value", mobile == null ? null : masked(mobile));
        return json(200, MarketplaceServer.envelope("user", null, answer));
    }

    /**
     * Links the bank customer whose access token (from their banking log-in) the attributes carry
     * to the signed-in customer. A token the server didn't give is unauthorised; banking linked to
     * another customer already is forbidden (403).
     */
    private MockResponse linkBankCustomer(RecordedRequest request) {
        User user = bearer(request);
        if (user == null) {
            return unauthorised();
        }
        JsonObject data = body(request);
        JsonObject attributes = data != null && data.has("attributes") ? data.getAsJsonObject("attributes") : null;
        User bankCustomer = attributes == null ? null : accessTokens.get(text(attributes, "bankAccessToken"));
        if (bankCustomer == null) {
            return json(401, errorBody("401", "No valid banking token"));
        }
        for (Map.Entry<String, String> link : bankLinks.entrySet()) {
            if (link.getValue().equals(bankCustomer.username) && !link.getKey().equals(user.username)) {
                return json(403, errorBody("403", "This banking is linked to another customer"));
            }
        }
        bankLinks.put(user.username, bankCustomer.username);
        return new MockResponse().setResponseCode(204);
    }

    private MockResponse customerIdentity(RecordedRequest request, String said) {
        if (bearer(request) == null) {
            return unauthorised();
        }
        String ocid = obfuscatedCustomerIds.computeIfAbsent(said, key -> UUID.randomUUID().toString());
        JsonObject attributes = new JsonObject();
        attributes.addProperty("said", said);
        attributes.addProperty("ocid", ocid);
        JsonObject attributeData = new JsonObject();
        attributeData.add("attributes", attributes);
        JsonObject data = new JsonObject();
        data.add("data", attributeData);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return json(200, body);
    }

    private static JsonObject preferences(User user) {
        JsonObject attributes = new JsonObject();
        attributes.add("productOrder", user.productOrder.deepCopy());
        JsonArray weatherAlerts = new JsonArray();
        if (user.weatherAlerts != null) {
            JsonObject subscription = new JsonObject();
            subscription.addProperty("subscription", user.weatherAlerts);
            weatherAlerts.add(subscription);
        }
        attributes.add("weatherAlerts", weatherAlerts);
        JsonObject data = new JsonObject();
        data.addProperty("type", "preferences");
        data.add("attributes", attributes);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }

    /**
     * Keeps the preferences the signed-in customer sends: the order of their products when the request
     * carries one, the weather alerts' subscription when it carries that; a part it leaves out stays.
     */
    private MockResponse updatePreferences(RecordedRequest request) {
        User user = bearer(request);
        if (user == null) {
            return unauthorised();
        }
        JsonObject data = body(request);
        JsonObject attributes = data != null && data.has("attributes") && data.get("attributes").isJsonObject()
                ? data.getAsJsonObject("attributes") : null;
        if (attributes == null) {
            return json(400, errorBody("400", "No preferences"));
        }
        if (attributes.has("productOrder") && attributes.get("productOrder").isJsonArray()) {
            user.productOrder = attributes.getAsJsonArray("productOrder").deepCopy();
        }
        if (attributes.has("weatherAlerts") && attributes.get("weatherAlerts").isJsonObject()) {
            user.weatherAlerts = attributes.getAsJsonObject("weatherAlerts").get("subscription").getAsBoolean();
        }
        return new MockResponse().setResponseCode(204);
    }

    private static JsonObject userInfo(User user) {
        JsonObject body = new JsonObject();
        body.addProperty("sub", user.sub);
        body.addProperty("username", user.username);
        body.addProperty("provider", "forgerock");
        body.addProperty("email", user.email);
        body.addProperty("email_verified", String.valueOf(user.emailVerified));
        body.addProperty("given_name", user.firstName);
        body.addProperty("family_name", user.lastName);
        body.addProperty("name", user.firstName + " " + user.lastName);
        body.addProperty("birthdate", user.birthdate);
        body.addProperty("pin_status", String.valueOf(user.hasPin));
        JsonArray linkedIdentities = new JsonArray();
        if (user.bankLinked) {
            JsonObject bank = new JsonObject();
            bank.addProperty("provider", "MivozoBank");
            bank.addProperty("username", user.username);
            linkedIdentities.add(bank);
        }
        body.add("linked_identities", linkedIdentities);
        return body;
    }

    /**
     * Sends a fresh six-digit code by SMS to the signed-in customer (the flow, PinChange or PayTo,
     * is in the body's contextType) and answers with the masked mobile number it went to.
     */
    private MockResponse sendOneTimePassword(RecordedRequest request) {
        User user = bearer(request);
        if (user == null) {
            return unauthorised();
        }
        JsonObject data = body(request);
        JsonObject attributes = data != null && data.has("attributes") ? data.getAsJsonObject("attributes") : null;
        String mobile = mobileNumbers.get(user.username);
        if (attributes == null || text(attributes, "contextType") == null || mobile == null) {
            return json(400, errorBody("400", "No context type or no mobile number"));
        }
        oneTimePasswords.put(user.username, String.format("%06d", random.nextInt(1_000_000)));
        JsonObject answer = new JsonObject();
        answer.addProperty("maskedMobileNumber", masked(mobile));
        JsonObject responseData = new JsonObject();
        responseData.addProperty("type", "otp");
        responseData.add("attributes", answer);
        JsonObject envelope = new JsonObject();
        envelope.add("data", responseData);
        return json(201, envelope);
    }

    /**
     * The step-up grant: the signed-in customer's token (authorization_grant) and the code last sent
     * to them give a stepped-up token; the code is then used up. A wrong code is an invalid grant.
     */
    private MockResponse oneTimePasswordToken(Map<String, String> form) {
        User user = accessTokens.get(form.get("authorization_grant"));
        if (user == null) {
            return json(401, oauthError("invalid_token", "Not signed in"));
        }
        String code = oneTimePasswords.get(user.username);
        if (code == null || !code.equals(form.get("password"))) {
            return json(400, oauthError("invalid_grant", "Wrong one-time password"));
        }
        oneTimePasswords.remove(user.username);
        String accessToken = UUID.randomUUID().toString();
        accessTokens.put(accessToken, user);
        JsonObject body = new JsonObject();
        body.addProperty("access_token", accessToken);
        body.addProperty("token_type", "Bearer");
        body.addProperty("expires_in", TOKEN_LIFETIME_SECONDS);
        body.addProperty("refresh_token", UUID.randomUUID().toString());
        return json(200, body);
    }

    /** A refresh token handed out at sign-in gives a new access token (and a new refresh token). */
    private MockResponse refreshedToken(Map<String, String> form) {
        User user = refreshTokens.remove(form.get("refresh_token"));
        if (user == null) {
            return json(400, oauthError("invalid_grant", "Unknown refresh token"));
        }
        String accessToken = UUID.randomUUID().toString();
        accessTokens.put(accessToken, user);
        String refreshToken = UUID.randomUUID().toString();
        refreshTokens.put(refreshToken, user);
        JsonObject body = new JsonObject();
        body.addProperty("access_token", accessToken);
        body.addProperty("token_type", "Bearer");
        body.addProperty("expires_in", TOKEN_LIFETIME_SECONDS);
        body.addProperty("refresh_token", refreshToken);
        body.addProperty("scope", form.getOrDefault("scope", ""));
        return json(200, body);
    }

    private static String masked(String mobile) {
        return mobile.substring(0, 2) + "** *** " + mobile.substring(mobile.length() - 3);
    }

    /** The user whose access token the request carries, or null. */
    private User bearer(RecordedRequest request) {
        String authorization = request.getHeader("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        return accessTokens.get(authorization.substring("Bearer ".length()));
    }

    /** The request's JSON:API "data" object, or null. */
    private static JsonObject body(RecordedRequest request) {
        try {
            JsonElement element = JsonParser.parseString(request.getBody().readUtf8());
            if (element.isJsonObject() && element.getAsJsonObject().has("data")) {
                return element.getAsJsonObject().getAsJsonObject("data");
            }
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static MockResponse unauthorised() {
        return json(401, errorBody("401", "No valid access token"));
    }

    private static JsonObject oauthError(String error, String description) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        body.addProperty("error_description", description);
        return body;
    }
}
