// Part of the back end's stand-in (see MarketplaceServer): the shared services' endpoints, answered
// from state kept here: the customer's marketing consent (brand consent and opt-out) and how the
// customer's policy notices are delivered (by post, or electronically to an email and mobile); the
// customer's bank accounts and, per payment notification, each account's alert and its threshold.
package server;

import static server.MarketplaceServer.errorBody;
import static server.MarketplaceServer.json;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class SharedServicesEndpoints {
    public static final String BRAND_CONSENT_PATH = "/marketplace/api/consent/v1/brand-consent";
    public static final String OPT_OUT_PATH = "/marketplace/api/consent/v1/optout";
    public static final String POSTAL_DELIVERIES_PATH = "/marketplace/api/gi-end/v1/deliveries/postal";
    public static final String ELECTRONIC_DELIVERIES_PATH = "/marketplace/api/gi-end/v1/deliveries/electronic";
    public static final String NOTIFICATIONS_PATH = "/marketplace/api/pull-notifications/v2/notifications";
    public static final String NOTIFICATION_STATUS_PATH = "/marketplace/api/pull-notifications/v2/notifications-status";
    public static final String CHATBOT_MESSAGE_PATH = "/chatbot/mobile/api/v1/message";
    public static final String NOTIFICATION_PREFERENCES_PATH = "/digital-app/api/notification-preference/v1/notification-preferences";
    private static final String[] CHANNELS = {"MAIL", "PHONE", "EMAIL", "SMS", "ONLINE"};

    private final String consentId = "consent-1";
    private boolean consent = true;
    private final Map<String, Boolean> channels = new LinkedHashMap<>();
    private String optOut;
    private boolean consentUnavailable;

    /** One insurance policy whose notices go by post until it is switched to electronic delivery. */
    public static final class NoticePolicy {
        final String policyId;
        final String policyNumber;
        final String brand;
        final String description;
        String emailAddress;
        String mobileNumber;
        boolean electronic;

        NoticePolicy(String policyId, String policyNumber, String brand, String description) {
            this.policyId = policyId;
            this.policyNumber = policyNumber;
            this.brand = brand;
            this.description = description;
        }
    }

    private final Map<String, NoticePolicy> noticePolicies = new LinkedHashMap<>();
    /** The help chat's async conversation with the customer. */
    public final AsyncChatEndpoints asyncChat = new AsyncChatEndpoints();
    private String contactEmail = "";
    private String contactMobile = "";

    public SharedServicesEndpoints() {
        for (String channel : CHANNELS) {
            channels.put(channel, true);
        }
    }

    /** Whether the customer consents to marketing at all. */
    public synchronized boolean consent() {
        return consent;
    }

    /** The customer's consent to one channel (MAIL, PHONE, EMAIL, SMS, ONLINE). */
    public synchronized boolean channelConsent(String channel) {
        return Boolean.TRUE.equals(channels.get(channel));
    }

    /** What the customer last opted out of ("All"), or null. */
    public synchronized String optOut() {
        return optOut;
    }

    /** While unavailable the consent service fails every call with 503. */
    public synchronized void setConsentUnavailable(boolean unavailable) {
        consentUnavailable = unavailable;
    }

    /** The customer's contact details on file, offered for electronic delivery. */
    public synchronized void setContactDetails(String emailAddress, String mobileNumber) {
        contactEmail = emailAddress;
        contactMobile = mobileNumber;
    }

    /** Adds a policy of the customer whose notices go by post. */
    public synchronized void addPostalPolicy(String policyId, String policyNumber, String brand, String description) {
        noticePolicies.put(policyId, new NoticePolicy(policyId, policyNumber, brand, description));
    }

    /** Whether any of the customer's policies still has its notices go by post. */
    public synchronized boolean anyPostalPolicy() {
        for (NoticePolicy policy : noticePolicies.values()) {
            if (!policy.electronic) {
                return true;
            }
        }
        return false;
    }

    /** Whether the policy's notices go electronically. */
    public synchronized boolean isElectronic(String policyId) {
        return noticePolicies.get(policyId).electronic;
    }

    /** The email address that the policy's notices go to, or null while they go by post. */
    public synchronized String noticeEmail(String policyId) {
        NoticePolicy policy = noticePolicies.get(policyId);
        return policy.electronic ? policy.emailAddress : null;
    }

    synchronized MockResponse answer(RecordedRequest request, String path) {
        if (CHATBOT_MESSAGE_PATH.equals(path)) {
            return answerChatbot(request);
        }
        MockResponse asyncChatAnswer = asyncChat.answer(request, path); if (asyncChatAnswer != null) return asyncChatAnswer;
        if (BANK_PRODUCTS_PATH.equals(path) && "GET".equals(request.getMethod())) {
            return bankProducts();
        }
        if (path.startsWith(NOTIFICATION_PREFERENCES_PATH)) {
            return answerNotificationPreferences(request, path);
        }
        if (path.startsWith(NOTIFICATIONS_PATH)) {
            return answerNotifications(request, path);
        }
        if (POSTAL_DELIVERIES_PATH.equals(path) && "GET".equals(request.getMethod())) {
            return json(200, postalDeliveries());
        }
        if (ELECTRONIC_DELIVERIES_PATH.equals(path) && "POST".equals(request.getMethod())) {
            return switchToElectronic(request);
        }
        if (!BRAND_CONSENT_PATH.equals(path) && !OPT_OUT_PATH.equals(path)) {
            return null;
        }
        if (consentUnavailable) {
            return json(503, errorBody("503", "The consent service is unavailable"));
        }
        String method = request.getMethod();
        if (BRAND_CONSENT_PATH.equals(path) && "GET".equals(method)) {
            return json(200, consentBody());
        }
        if (!"POST".equals(method)) {
            return json(405, errorBody("405", "Method not allowed: " + method));
        }
        JsonObject attributes = attributes(request);
        if (attributes == null) {
            return json(400, errorBody("400", "A JSON:API body with data.attributes is required"));
        }
        if (OPT_OUT_PATH.equals(path)) {
            if (!attributes.has("optOut")) {
                return json(400, errorBody("400", "optOut is required"));
            }
            optOut = attributes.get("optOut").getAsString();
            consent = false;
            channels.replaceAll((channel, value) -> false);
            return new MockResponse().setResponseCode(204);
        }
        if (!attributes.has("consent") || !attributes.has("channels")) {
            return json(400, errorBody("400", "consent and channels are required"));
        }
        for (JsonElement element : attributes.getAsJsonArray("channels")) {
            JsonObject channel = element.getAsJsonObject();
            String type = channel.get("channelType").getAsString();
            if (!channels.containsKey(type)) {
                return json(400, errorBody("400", "Unknown channel: " + type));
            }
            channels.put(type, channel.get("consent").getAsBoolean());
        }
        consent = attributes.get("consent").getAsBoolean();
        optOut = null;
        return new MockResponse().setResponseCode(204);
    }

    /** The policies still delivered by post, as one group with the contact details on file. */
    private JsonObject postalDeliveries() {
        JsonArray policies = new JsonArray();
        for (NoticePolicy policy : noticePolicies.values()) {
            if (policy.electronic) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("policyId", policy.policyId);
            item.addProperty("policyNumber", policy.policyNumber);
            item.addProperty("brand", policy.brand);
            item.addProperty("description", policy.description);
            item.add("risks", new JsonArray());
            policies.add(item);
        }
        JsonArray data = new JsonArray();
        if (policies.size() > 0) {
            JsonObject attributes = new JsonObject();
            attributes.addProperty("emailAddress", contactEmail);
            attributes.addProperty("mobileNumber", contactMobile);
            attributes.add("policies", policies);
            JsonObject item = new JsonObject();
            item.addProperty("type", "postal");
            item.add("attributes", attributes);
            data.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }

    /**
     * Switches each named policy to electronic delivery: 204 when all switched, else 207 with an
     * error for each policy that isn't the customer's.
     */
    private MockResponse switchToElectronic(RecordedRequest request) {
        JsonArray data;
        try {
            data = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject().getAsJsonArray("data");
        } catch (RuntimeException e) {
            data = null;
        }
        if (data == null) {
            return json(400, errorBody("400", "A JSON:API body with a data list is required"));
        }
        JsonArray errors = new JsonArray();
        for (JsonElement element : data) {
            JsonObject attributes = element.getAsJsonObject().getAsJsonObject("attributes");
            String email = attributes.get("emailAddress").getAsString();
            String mobile = attributes.get("mobileNumber").getAsString();
            for (JsonElement policyElement : attributes.getAsJsonArray("policies")) {
                String policyId = policyElement.getAsJsonObject().get("policyId").getAsString();
                NoticePolicy policy = noticePolicies.get(policyId);
                if (policy == null) {
                    JsonObject error = new JsonObject();
                    error.addProperty("id", policyId);
                    error.addProperty("status", "404");
                    error.addProperty("title", "No such policy");
                    errors.add(error);
                    continue;
                }
                policy.electronic = true;
                policy.emailAddress = email;
                policy.mobileNumber = mobile;
            }
        }
        if (errors.size() == 0) {
            return new MockResponse().setResponseCode(204);
        }
        JsonObject body = new JsonObject();
        body.add("errors", errors);
        return json(207, body);
    }

    /** A pull notification of the customer's inbox: read once opened, gone from the inbox once deleted. */
    public static final class PullNotification {
        final String id;
        final String subject;
        final String message;
        final String createdDateTime;
        final String expiryDateTime;
        String actionDescription;
        String actionUrl;
        boolean read;
        boolean deleted;

        PullNotification(String id, String subject, String message, String createdDateTime, String expiryDateTime) {
            this.id = id;
            this.subject = subject;
            this.message = message;
            this.createdDateTime = createdDateTime;
            this.expiryDateTime = expiryDateTime;
        }
    }

    private final Map<String, PullNotification> notifications = new LinkedHashMap<>();

    /** Adds an unread notification to the inbox; times are ISO date-times such as 2026-12-01T09:00:00.000+1100. */
    public synchronized void addNotification(String id, String subject, String message,
            String createdDateTime, String expiryDateTime) {
        notifications.put(id, new PullNotification(id, subject, message, createdDateTime, expiryDateTime));
    }

    /** Adds an unread notification whose action opens the link (an app link such as mivozo-marketplace://wallpaper). */
    public synchronized void addNotification(String id, String subject, String message,
            String createdDateTime, String expiryDateTime, String actionDescription, String actionUrl) {
        addNotification(id, subject, message, createdDateTime, expiryDateTime);
        notifications.get(id).actionDescription = actionDescription;
        notifications.get(id).actionUrl = actionUrl;
    }

    /** Whether the customer has opened (read) the notification. */
    public synchronized boolean isNotificationRead(String id) {
        return notifications.get(id).read;
    }

    /** Whether the customer has deleted the notification from the inbox. */
    public synchronized boolean isNotificationDeleted(String id) {
        return notifications.get(id).deleted;
    }

    /** The inbox (list, one, unread status) and the read/delete actions on one notification. */
    private MockResponse answerNotifications(RecordedRequest request, String path) {
        String method = request.getMethod();
        if (NOTIFICATION_STATUS_PATH.equals(path) && "GET".equals(method)) {
            boolean unread = false;
            for (PullNotification notification : notifications.values()) {
                unread |= !notification.deleted && !notification.read;
            }
            JsonObject attributes = new JsonObject();
            attributes.addProperty("unread", unread);
            JsonObject data = new JsonObject();
            data.addProperty("type", "notifications-status");
            data.add("attributes", attributes);
            JsonObject body = new JsonObject();
            body.add("data", data);
            return json(200, body);
        }
        if (NOTIFICATIONS_PATH.equals(path) && "GET".equals(method)) {
            JsonArray data = new JsonArray();
            for (PullNotification notification : notifications.values()) {
                if (!notification.deleted) {
                    data.add(notificationData(notification));
                }
            }
            JsonObject body = new JsonObject();
            body.add("data", data);
            return json(200, body);
        }
        if (!path.startsWith(NOTIFICATIONS_PATH + "/")) {
            return null;
        }
        String rest = path.substring(NOTIFICATIONS_PATH.length() + 1);
        boolean action = rest.endsWith("/actions");
        String id = action ? rest.substring(0, rest.length() - "/actions".length()) : rest;
        PullNotification notification = notifications.get(id);
        if (notification == null || notification.deleted) {
            return json(404, errorBody("404", "No such notification: " + id));
        }
        if (!action && "GET".equals(method)) {
            JsonObject body = new JsonObject();
            body.add("data", notificationData(notification));
            return json(200, body);
        }
        if (!action || !"POST".equals(method)) {
            return json(405, errorBody("405", "Method not allowed: " + method));
        }
        JsonObject attributes = attributes(request);
        String value = attributes == null || !attributes.has("action") ? null : attributes.get("action").getAsString();
        if ("read".equals(value)) {
            notification.read = true;
        } else if ("delete".equals(value)) {
            notification.deleted = true;
        } else {
            return json(400, errorBody("400", "action must be read or delete"));
        }
        return new MockResponse().setResponseCode(204);
    }

    private static JsonObject notificationData(PullNotification notification) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("notificationId", notification.id);
        attributes.addProperty("createdDateTime", notification.createdDateTime);
        attributes.addProperty("expiryDateTime", notification.expiryDateTime);
        attributes.addProperty("eventSubject", notification.subject);
        attributes.addProperty("eventMessage", notification.message);
        attributes.addProperty("expired", false);
        attributes.addProperty("read", notification.read);
        if (notification.actionUrl != null) {
            JsonObject action = new JsonObject();
            action.addProperty("description", notification.actionDescription);
            action.addProperty("url", notification.actionUrl);
            action.addProperty("addToCalendar", false);
            attributes.add("action", action);
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", "notifications");
        data.addProperty("id", notification.id);
        data.add("attributes", attributes);
        return data;
    }

    // The customer's notification preferences: the insurance section's weather alerts and the bank
    // section's payment alerts (below, with the accounts).
    private final String preferencesId = "notification-preferences-1";
    private final String preferencesFooter = "";
    private String insuranceSectionTitle;
    private boolean insuranceEnabled;
    private String weatherTitle;
    private String weatherSubtitle;
    private boolean weatherEnabled;

    /** Sets the insurance section with its weather alert, on or off. */
    public synchronized void setWeatherPreference(String sectionTitle, String title, String subtitle, boolean enabled) {
        insuranceSectionTitle = sectionTitle;
        insuranceEnabled = true;
        weatherTitle = title;
        weatherSubtitle = subtitle;
        weatherEnabled = enabled;
    }

    /** Whether weather alerts are on. */
    public synchronized boolean isWeatherPreferenceEnabled() {
        return weatherEnabled;
    }

    /** GET the preferences; PATCH .../{id} changes the sections the body names. */
    private MockResponse answerNotificationPreferences(RecordedRequest request, String path) {
        String method = request.getMethod();
        if (NOTIFICATION_PREFERENCES_PATH.equals(path) && "GET".equals(method)) {
            return json(200, notificationPreferencesBody());
        }
        if (!path.equals(NOTIFICATION_PREFERENCES_PATH + "/" + preferencesId)) {
            return json(404, errorBody("404", "No notification preferences at " + path));
        }
        if (!"PATCH".equals(method)) {
            return json(405, errorBody("405", "Method not allowed: " + method));
        }
        JsonObject attributes = attributes(request);
        if (attributes == null) {
            return json(400, errorBody("400", "A JSON:API body with data.attributes is required"));
        }
        JsonObject insurance = attributes.has("insurance") && attributes.get("insurance").isJsonObject()
                ? attributes.getAsJsonObject("insurance") : null;
        if (insurance != null && insurance.has("weatherNotification")) {
            JsonObject weather = insurance.getAsJsonObject("weatherNotification");
            if (weather == null || !weather.has("enabled")) {
                return json(400, errorBody("400", "weatherNotification.enabled is required"));
            }
            weatherEnabled = weather.get("enabled").getAsBoolean();
        }
        JsonObject bank = attributes.has("bank") && attributes.get("bank").isJsonObject()
                ? attributes.getAsJsonObject("bank") : null;
        for (String notification : PAYMENT_NOTIFICATIONS) {
            if (bank == null || !bank.has(notification) || !bank.get(notification).isJsonObject()) {
                continue;
            }
            for (JsonElement element : bank.getAsJsonObject(notification).getAsJsonArray("accounts")) {
                JsonObject account = element.getAsJsonObject();
                String accountId = account.get("accountId").getAsString();
                if (!bankAccounts.containsKey(accountId)) {
                    return json(404, errorBody("404", "No such account: " + accountId));
                }
                paymentAlerts.get(notification).put(accountId, new PaymentAlert(account.get("enabled").getAsBoolean(),
                        new java.math.BigDecimal(account.get("minimumThresholdAmount").getAsString())));
            }
        }
        return new MockResponse().setResponseCode(204);
    }

    private JsonObject notificationPreferencesBody() {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("footer", preferencesFooter);
        if (weatherTitle != null) {
            JsonObject weather = new JsonObject();
            weather.addProperty("title", weatherTitle);
            weather.addProperty("subtitle", weatherSubtitle);
            weather.addProperty("enabled", weatherEnabled);
            JsonObject insurance = new JsonObject();
            insurance.addProperty("enabled", insuranceEnabled);
            insurance.addProperty("sectionTitle", insuranceSectionTitle);
            insurance.add("weatherNotification", weather);
            attributes.add("insurance", insurance);
        }
        if (bankSectionTitle != null) {
            JsonObject bank = new JsonObject();
            bank.addProperty("enabled", true);
            bank.addProperty("sectionTitle", bankSectionTitle);
            for (String notification : PAYMENT_NOTIFICATIONS) {
                JsonArray accounts = new JsonArray();
                for (Map.Entry<String, PaymentAlert> alert : paymentAlerts.get(notification).entrySet()) {
                    JsonObject account = new JsonObject();
                    account.addProperty("accountId", Integer.parseInt(alert.getKey()));
                    account.addProperty("enabled", alert.getValue().enabled);
                    account.addProperty("minimumThresholdAmount", alert.getValue().threshold);
                    accounts.add(account);
                }
                JsonObject payment = new JsonObject();
                payment.addProperty("enabled", true);
                payment.add("accounts", accounts);
                bank.add(notification, payment);
            }
            attributes.add("bank", bank);
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", "notificationPreferences");
        data.addProperty("id", preferencesId);
        data.add("attributes", attributes);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }

    // The customer's bank accounts (numeric ids), and per payment notification each account's alert.
    public static final String BANK_PRODUCTS_PATH = "/marketplace/api/bank/product/v1/products";
    private static final String[] PAYMENT_NOTIFICATIONS = {"incomingPaymentNotification", "outgoingPaymentNotification"};
    private final Map<String, JsonObject> bankAccounts = new LinkedHashMap<>();
    private final Map<String, Map<String, PaymentAlert>> paymentAlerts = new LinkedHashMap<>();
    private String bankSectionTitle;

    /** One account's alert for a payment notification: on or off, and from which amount. */
    static final class PaymentAlert {
        final boolean enabled;
        final java.math.BigDecimal threshold;

        PaymentAlert(boolean enabled, java.math.BigDecimal threshold) {
            this.enabled = enabled;
            this.threshold = threshold;
        }
    }

    /** Adds a bank account of the customer (id numeric); only accounts that support notifications get alerts. */
    public synchronized void addBankAccount(String id, String bsb, String accountNumber, String name,
            boolean supportsNotifications) {
        JsonObject features = new JsonObject();
        features.addProperty("supportsNotifications", supportsNotifications);
        JsonObject account = new JsonObject();
        account.addProperty("id", id);
        account.addProperty("type", "DemandDepositAccount");
        account.addProperty("brand", "MIVOZO");
        account.addProperty("bsb", bsb);
        account.addProperty("accountNumber", accountNumber);
        account.addProperty("name", name);
        account.add("features", features);
        bankAccounts.put(id, account);
    }

    /** Sets the bank section of the preferences, with the incoming and outgoing payment notifications. */
    public synchronized void setBankPreferences(String sectionTitle) {
        bankSectionTitle = sectionTitle;
        for (String notification : PAYMENT_NOTIFICATIONS) {
            paymentAlerts.putIfAbsent(notification, new LinkedHashMap<>());
        }
    }

    /** The amount from which the account's alert for the notification fires, or null while it is off. */
    public synchronized java.math.BigDecimal paymentThreshold(String notification, String accountId) {
        PaymentAlert alert = paymentAlerts.get(notification).get(accountId);
        return alert == null || !alert.enabled ? null : alert.threshold;
    }

    private MockResponse bankProducts() {
        JsonArray accounts = new JsonArray();
        bankAccounts.values().forEach(accounts::add);
        JsonObject attributes = new JsonObject();
        attributes.add("dallaLin", accounts);
        attributes.add("wealthProducts", new JsonArray());
        JsonObject data = new JsonObject();
        data.addProperty("type", "products");
        data.add("attributes", attributes);
        JsonObject body = new JsonObject();
        body.add("data", data);
        body.add("meta", new JsonObject());
        return json(200, body);
    }

    private static JsonObject attributes(RecordedRequest request) {
        try {
            JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
            return body.getAsJsonObject("data").getAsJsonObject("attributes");
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JsonObject consentBody() {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("consent", consent);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Boolean> channel : channels.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("channelType", channel.getKey());
            item.addProperty("consent", channel.getValue());
            list.add(item);
        }
        attributes.add("channels", list);
        JsonObject data = new JsonObject();
        data.addProperty("type", "consent");
        data.addProperty("id", consentId);
        data.add("attributes", attributes);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }

    // The help chatbot: what it answers (by the question's text; "" is the conversation's opening)
    // and what the customer sent it, in order. Each turn returns a context the app sends back.
    private final Map<String, String> chatbotAnswers = new LinkedHashMap<>();
    private final java.util.List<String> chatbotQuestions = new java.util.ArrayList<>();

    public synchronized void setChatbotAnswer(String question, String answer) {
        chatbotAnswers.put(question, answer);
    }

    public synchronized java.util.List<String> chatbotQuestions() {
        return new java.util.ArrayList<>(chatbotQuestions);
    }

    private MockResponse answerChatbot(RecordedRequest request) {
        if (!"POST".equals(request.getMethod())) {
            return json(405, errorBody("405", "Method not allowed: " + request.getMethod()));
        }
        JsonObject attributes = attributes(request);
        if (attributes == null || !attributes.has("input")) {
            return json(400, errorBody("400", "A JSON:API body with data.attributes.input is required"));
        }
        JsonObject input = attributes.getAsJsonObject("input");
        String question = input.has("text") && !input.get("text").isJsonNull() ? input.get("text").getAsString() : "";
        chatbotQuestions.add(question);
        String answer = chatbotAnswers.get(question);
        if (answer == null) {
            return json(404, errorBody("404", "The chatbot has no answer to: " + question));
        }
        JsonArray text = new JsonArray();
        text.add(answer);
        JsonObject output = new JsonObject();
        output.add("text", text);
        JsonObject context = new JsonObject();
        context.addProperty("turn", chatbotQuestions.size());
        JsonObject answerAttributes = new JsonObject();
        answerAttributes.add("context", context);
        answerAttributes.add("output", output);
        JsonObject data = new JsonObject();
        data.addProperty("type", "message");
        data.add("attributes", answerAttributes);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return json(200, body);
    }
}
