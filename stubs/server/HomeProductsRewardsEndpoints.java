// Stands in for the back end's endpoints of the home, products and rewards screens (the portfolio's
// add-product calls, the product catalogue that the app's settings place at the server's root, ...), answered from state that this class keeps. MarketplaceServer asks it first
// for every request; answer returns null for a path that is not its own. Policies are paid (missed
// instalments, renewals) through the Sunpay page's payment contexts kept here.
package server;

import static server.MarketplaceServer.envelope;
import static server.MarketplaceServer.json;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class HomeProductsRewardsEndpoints {
    public static final String BANK_PRODUCTS_PATH = "/marketplace/api/bank/product/v1/products";
    public static final String INSURANCE_PRODUCTS_PATH = "/digital-app/api/insurance-product/v1/products";
    /** The app's settings place the product catalogue and its version at the server's root. */
    public static final String CATALOGUE_PATH = "/";

    /** Account, card and member numbers the bank and the super fund hold, by number: their product type. */
    private final Map<String, String> bankProducts = new LinkedHashMap<>();
    /** Policy numbers the insurers hold, by number: their product type. */
    private final Map<String, String> policies = new LinkedHashMap<>();
    /** The numbers added to the customer's portfolio, in order. */
    private final Set<String> portfolio = new LinkedHashSet<>();
    /** The product catalogue: brand name to its description and categories, each a list of products. */
    private final Map<String, String> brandDescriptions = new LinkedHashMap<>();
    private final Map<String, Map<String, List<JsonObject>>> catalogue = new LinkedHashMap<>();
    /** When the catalogue last changed, in milliseconds: its version. */
    private long catalogueTimestamp = 0L;

    /** The bank (or the super fund, for "Wealth") holds an account with this number for the customer. */
    public synchronized void addBankProduct(String number, String productType) {
        bankProducts.put(number, productType);
    }

    /** An insurer holds a policy with this number for the customer. */
    public synchronized void addPolicy(String policyNumber, String productType) {
        policies.put(policyNumber, productType);
    }

    /** Publishes a brand in the product catalogue. */
    public synchronized void addCatalogueBrand(String brand, String description) {
        brandDescriptions.put(brand, description);
        catalogue.putIfAbsent(brand, new LinkedHashMap<>());
        catalogueTimestamp = System.currentTimeMillis();
    }

    /** Publishes a product of a brand in one of its categories (e.g. "Car & Vehicle"). */
    public synchronized void addCatalogueProduct(String brand, String category, String productType,
            String detailsUrl, String quoteTitle, String quoteUrl, String phoneNumber, String disclaimer) {
        JsonObject quote = new JsonObject();
        quote.addProperty("title", quoteTitle);
        quote.addProperty("quoteUrl", quoteUrl);
        quote.addProperty("phoneNumber", phoneNumber);
        JsonObject product = new JsonObject();
        product.addProperty("type", productType);
        product.addProperty("detailsUrl", detailsUrl);
        product.add("quote", quote);
        product.addProperty("disclaimer", disclaimer);
        brandDescriptions.putIfAbsent(brand, "");
        catalogue.computeIfAbsent(brand, b -> new LinkedHashMap<>())
                .computeIfAbsent(category, c -> new ArrayList<>()).add(product);
        catalogueTimestamp = System.currentTimeMillis();
    }

    /** The auth server's single sign-on token for the rewards portal (and other web pages). */
    public static final String SSO_TOKEN_PATH = "/oauth/v2/ssotoken";
    /** The single sign-on tokens issued so far, in order; the portal accepts each of them. */
    private final List<String> ssoTokens = new ArrayList<>();
    private boolean singleSignOnDown;

    /** Whether the sign-on service answers: when it is down, token requests get a 503. */
    public synchronized void setSingleSignOnDown(boolean down) {
        singleSignOnDown = down;
    }

    /** The single sign-on tokens issued so far, in order. */
    public synchronized List<String> ssoTokens() {
        return new ArrayList<>(ssoTokens);
    }

    private MockResponse singleSignOnToken() {
        if (singleSignOnDown) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "temporarily_unavailable");
            return json(503, error);
        }
        String token = "sso-" + java.util.UUID.randomUUID();
        ssoTokens.add(token);
        JsonObject body = new JsonObject();
        body.addProperty("oam-master-token", token);
        body.addProperty("id_token", token);
        return json(200, body);
    }

    /** The numbers the customer has added to the portfolio so far, in order. */
    public synchronized List<String> portfolio() {
        return new ArrayList<>(portfolio);
    }

    /** A policy document the customer asked to be e-mailed: the policy, the document and the address. */
    public static final class DocumentRequest {
        public final String line;
        public final String policyId;
        public final String documentType;
        public final String emailAddress;

        DocumentRequest(String line, String policyId, String documentType, String emailAddress) {
            this.line = line;
            this.policyId = policyId;
            this.documentType = documentType;
            this.emailAddress = emailAddress;
        }
    }

    /** The policy documents e-mailed so far, in order. */
    private final List<DocumentRequest> documentRequests = new ArrayList<>();

    public synchronized List<DocumentRequest> documentRequests() {
        return new ArrayList<>(documentRequests);
    }

    /**
     * The home and motor insurers e-mail a document of a policy they hold; a policy they don't hold
     * is not found.
     */
    private MockResponse requestDocument(RecordedRequest request, String line, String policyId) {
        if (!policies.containsKey(policyId)) {
            return new MockResponse().setResponseCode(404);
        }
        JsonObject attributes = requestData(request).getAsJsonObject("attributes");
        documentRequests.add(new DocumentRequest(line, policyId, attributes.get("documentType").getAsString(),
                attributes.get("emailAddress").getAsString()));
        return new MockResponse().setResponseCode(204);
    }

    // Linking a policy to the signed-in profile (ElvaVo): a lookup by policy number and date of
    // birth texts a passcode to the policy's mobile and answers 403 with the verification to
    // quote; the lookup repeated with that verification id and passcode links the policy, and a
    // wrong or empty passcode is refused with 401, which the app reads as an invalid passcode.
    public static final String ASSURANCE_PRODUCT_PATH = "/identity/v1/assurance/product";

    private final Map<String, String[]> linkablePolicies = new LinkedHashMap<>();
    private final Map<String, String[]> pendingVerifications = new LinkedHashMap<>();
    private final List<String> linkedPolicies = new ArrayList<>();
    private final java.security.SecureRandom random = new java.security.SecureRandom();
    private String lastPasscode;

    /** A policy that a signed-in customer can link: its holder's date of birth (yyyy-MM-dd) and mobile. */
    public synchronized void addLinkablePolicy(String policyNumber, String dateOfBirth, String mobile) {
        linkablePolicies.put(policyNumber, new String[] {dateOfBirth, mobile});
    }

    /** The passcode texted by the latest lookup, null when none was sent. */
    public synchronized String lastPasscode() {
        return lastPasscode;
    }

    public synchronized List<String> linkedPolicies() {
        return new ArrayList<>(linkedPolicies);
    }

    /** The customer linked this policy to the profile earlier (as the lookup and its passcode do). */
    public synchronized void linkPolicy(String policyNumber) {
        linkedPolicies.add(policyNumber);
        portfolio.add(policyNumber);
    }

    /** The signed-in customer's identity assurance level: IAL1 once a policy of theirs is linked, else IAL0. */
    public static final String ASSURANCE_PATH = "/identity/v1/assurance";

    private MockResponse assuranceLevel(RecordedRequest request) {
        String authorization = request.getHeader("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return new MockResponse().setResponseCode(401);
        }
        JsonObject attributes = new JsonObject();
        attributes.addProperty("assuranceLevel", linkedPolicies.isEmpty() ? "IAL0" : "IAL1");
        return json(200, envelope("assurance", null, attributes));
    }

    private MockResponse assuranceProduct(RecordedRequest request) {
        String authorization = request.getHeader("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return new MockResponse().setResponseCode(401);
        }
        JsonObject data = requestData(request);
        JsonObject attributes = data.getAsJsonObject("attributes");
        // A policy by its number, or (tell us about yourself) the policy held by the customer described.
        String policyNumber = attributes.has("productId") ? attributes.get("productId").getAsString()
                : policyHeldBy(attributes.get("dob").getAsString(), attributes.get("mobileNumber").getAsString());
        String[] holder = policyNumber == null ? null : linkablePolicies.get(policyNumber);
        if (holder == null || !holder[0].equals(attributes.get("dob").getAsString())) {
            return assuranceError(null, null);
        }
        if (!attributes.has("passcode") || attributes.get("passcode").isJsonNull()) {
            String verificationId = java.util.UUID.randomUUID().toString();
            lastPasscode = String.format("%06d", random.nextInt(1_000_000));
            pendingVerifications.put(verificationId, new String[] {policyNumber, lastPasscode});
            return assuranceError(verificationId, maskMobile(holder[1]));
        }
        String verificationId = data.has("id") && !data.get("id").isJsonNull() ? data.get("id").getAsString() : null;
        String[] pending = verificationId == null ? null : pendingVerifications.get(verificationId);
        if (pending == null || !pending[0].equals(policyNumber) || !pending[1].equals(attributes.get("passcode").getAsString())) {
            return new MockResponse().setResponseCode(401);
        }
        pendingVerifications.remove(verificationId);
        linkedPolicies.add(policyNumber);
        portfolio.add(policyNumber);
        JsonObject product = new JsonObject();
        product.addProperty("productId", policyNumber);
        JsonArray products = new JsonArray();
        products.add(product);
        JsonObject linked = new JsonObject();
        linked.add("products", products);
        return json(200, envelope("assuranceProduct", verificationId, linked));
    }

    /** The first policy whose holder has this date of birth and mobile (+61 412345678 is 0412345678), or null. */
    private String policyHeldBy(String dateOfBirth, String mobile) {
        String number = localNumber(mobile);
        for (Map.Entry<String, String[]> policy : linkablePolicies.entrySet()) {
            if (policy.getValue()[0].equals(dateOfBirth) && localNumber(policy.getValue()[1]).equals(number)) {
                return policy.getKey();
            }
        }
        return null;
    }

    /** A mobile number's digits after its country code or leading 0. */
    private static String localNumber(String mobile) {
        return mobile.replaceAll("\\D", "").replaceFirst("^(61|0)", "");
    }

    /** 403: with a verification it asks for the passcode texted to maskedMobile, without one the policy is not found. */
    private static MockResponse assuranceError(String verificationId, String maskedMobile) {
        JsonObject error = new JsonObject();
        error.addProperty("status", "403");
        if (verificationId != null) {
            JsonObject required = new JsonObject();
            required.addProperty("attribute", "mobile");
            required.addProperty("type", "otp");
            required.addProperty("detail", maskedMobile);
            JsonArray requiredList = new JsonArray();
            requiredList.add(required);
            JsonObject verification = new JsonObject();
            verification.addProperty("id", verificationId);
            verification.add("required", requiredList);
            JsonObject meta = new JsonObject();
            meta.add("verification", verification);
            error.add("meta", meta);
        } else {
            error.addProperty("title", "Policy not found");
        }
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject body = new JsonObject();
        body.add("errors", errors);
        return json(403, body);
    }

    /** Keeps the first two and last three digits: 0412345678 becomes 04xxxxx678. */
    private static String maskMobile(String mobile) {
        StringBuilder masked = new StringBuilder(mobile);
        for (int i = 2; i < mobile.length() - 3; i++) {
            masked.setCharAt(i, 'x');
        }
        return masked.toString();
    }

    /** The rewards portal's pages (activity, explore, showall, howworks, faq, support, tc), where the app's rewards setting places them. */
    public static final String REWARDS_PAGES_PREFIX = "/rewards/";
    /** Each page's HTML, by page name, as a run or a test gives it. */
    private final Map<String, String> rewardsPages = new LinkedHashMap<>();

    public synchronized void setRewardsPage(String pageName, String html) {
        rewardsPages.put(pageName, html);
    }

    /** A page of the rewards portal; one it was given no content for is 404. */
    private MockResponse rewardsPage(String pageName) {
        String html = rewardsPages.get(pageName);
        return html == null ? new MockResponse().setResponseCode(404)
                : new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8").setBody(html);
    }

    /** The customer's rewards summary and notifications in the rewards portal. */
    public static final String REWARDS_INFO_PATH = "/digital-app/api/rewards/v1/rewards-info";
    /** balance, pending, target redeemable and scale maximum, in dollars; null until the customer has a rewards account. */
    private double[] rewardsAmounts;
    private boolean rewardsRestricted;
    /** The rewards notifications, each a title and its detail, in order. */
    private final List<String[]> rewardsNotifications = new ArrayList<>();

    /** The customer holds a rewards account with these amounts (in dollars). */
    public synchronized void setRewardsAmounts(double balance, double pending, double targetRedeemable, double maximumScale) {
        rewardsAmounts = new double[] {balance, pending, targetRedeemable, maximumScale};
    }

    /** A restricted account may see its rewards but not redeem them. */
    public synchronized void setRewardsRestricted(boolean restricted) {
        rewardsRestricted = restricted;
    }

    public synchronized void addRewardsNotification(String title, String detail) {
        rewardsNotifications.add(new String[] {title, detail});
    }

    /** The rewards account's summary and notifications; a customer without one gets a 404. */
    private MockResponse rewardsInfo() {
        if (rewardsAmounts == null) {
            JsonObject body = new JsonObject();
            body.addProperty("error", "No rewards account");
            return json(404, body);
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("balanceAmount", rewardsAmounts[0]);
        summary.addProperty("pendingAmount", rewardsAmounts[1]);
        summary.addProperty("targetRedeemableAmount", rewardsAmounts[2]);
        summary.addProperty("maximumScaleAmount", rewardsAmounts[3]);
        JsonArray notifications = new JsonArray();
        for (String[] notification : rewardsNotifications) {
            JsonObject item = new JsonObject();
            item.addProperty("title", notification[0]);
            item.addProperty("detail", notification[1]);
            notifications.add(item);
        }
        JsonObject attributes = new JsonObject();
        attributes.addProperty("accessType", rewardsRestricted ? "restricted" : "full");
        attributes.add("summary", summary);
        attributes.add("notifications", notifications);
        return json(200, envelope("rewards-info", null, attributes));
    }

    // The rewards eWallet: the balance and savings of the customer's e-purchases (gift cards and
    // vouchers bought in the rewards portal) and the purchases themselves, newest first.
    public static final String EWALLET_PATH = "/marketplace/api/rewards/v1/ewallet";
    /** balance and savings, in dollars; null until the customer has an eWallet. */
    private String[] ewalletAmounts;
    /** Each purchase: status, product, retailer, logo path, voucher path, expiry (ISO date), viewed. */
    private final List<String[]> epurchases = new ArrayList<>();

    public synchronized void setEwalletAmounts(String balance, String savings) {
        ewalletAmounts = new String[] {balance, savings};
    }

    /** A purchase in the eWallet; status is "pending" or "ready". */
    public synchronized void addEpurchase(String status, String productName, String retailerName, String expiryDate,
            boolean viewed) {
        epurchases.add(0, new String[] {status, productName, retailerName, "/logo.png",
                VOUCHER_PREFIX + epurchases.size(), expiryDate, Boolean.toString(viewed)});
    }

    /** A ready purchase's voucher page, at the path the eWallet links to. */
    public static final String VOUCHER_PREFIX = "/voucher/";

    private MockResponse voucher(String path) {
        for (String[] purchase : epurchases) {
            if (purchase[4].equals(path) && "ready".equals(purchase[0])) {
                return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8")
                        .setBody("<h1>" + purchase[1] + "</h1><p>" + purchase[2] + "</p><p>Expires " + purchase[5] + "</p>");
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    /** The sign-on cookie setters (ForgeRock's, with goto; the rewards portal's, with redirect) send the browser on to the page. */
    public static final String COOKIE_SETTER_PATH = "/secure/cookiesetter.html";

    private static MockResponse cookieSetter(RecordedRequest request) {
        okhttp3.HttpUrl url = request.getRequestUrl();
        String page = url.queryParameter("goto") != null ? url.queryParameter("goto") : url.queryParameter("redirect");
        return new MockResponse().setResponseCode(302).setHeader("Location", page);
    }

    /** The eWallet's summary and purchases; a customer without one gets a 404. */
    private MockResponse ewallet(RecordedRequest request) {
        if (ewalletAmounts == null) {
            JsonObject body = new JsonObject();
            body.addProperty("error", "No eWallet");
            return json(404, body);
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("balanceAmount", new java.math.BigDecimal(ewalletAmounts[0]));
        summary.addProperty("savingsAmount", new java.math.BigDecimal(ewalletAmounts[1]));
        JsonArray purchases = new JsonArray();
        for (String[] purchase : epurchases) {
            JsonObject item = new JsonObject();
            item.addProperty("status", purchase[0]);
            item.addProperty("productName", purchase[1]);
            item.addProperty("retailerName", purchase[2]);
            item.addProperty("logoUrl", request.getRequestUrl().resolve(purchase[3]).toString());
            item.addProperty("epurchaseUrl", request.getRequestUrl().resolve(purchase[4]).toString());
            item.addProperty("expiryDate", purchase[5]);
            item.addProperty("viewed", Boolean.parseBoolean(purchase[6]));
            purchases.add(item);
        }
        JsonObject attributes = new JsonObject();
        attributes.add("summary", summary);
        attributes.add("epurchases", purchases);
        JsonObject body = envelope("ewallet", null, attributes);
        JsonObject meta = new JsonObject();
        meta.addProperty("status", "complete");
        meta.addProperty("hasMoreEpurchasesAvailable", false);
        body.add("meta", meta);
        return json(200, body);
    }


    // Paying a policy through the Sunpay payment page: the app asks for a payment context (a token,
    // a public key and the page's address) for the policy and amount; the customer pays on the page,
    // whose success redirect carries a response id; the app then quotes the context and that id to
    // the insurer, which takes the payment and answers with its receipt.
    public static final String PAYMENT_CONTEXT_PATH = "/payment-context-api/v1/sunpay/paymentcontext";

    /** A payment context handed out: the policy, brand and amount it is for, and the page's response id once paid. */
    private static final class PaymentContext {
        final String policyNumber;
        final String brand;
        final String amount;
        final String publicKey = java.util.UUID.randomUUID().toString();
        String responseId;

        PaymentContext(String policyNumber, String brand, String amount) {
            this.policyNumber = policyNumber;
            this.brand = brand;
            this.amount = amount;
        }
    }

    /** Payment contexts by token, in the order handed out. */
    private final Map<String, PaymentContext> paymentContexts = new LinkedHashMap<>();
    /** The payments the insurers took, in order: policy number, amount and receipt number. */
    private final List<String[]> payments = new ArrayList<>();
    private int lastReceiptNumber = 700000;

    /**
     * The customer pays on the Sunpay page opened for the latest payment context of this policy;
     * returns the response id its success redirect carries, or null when no context was asked for.
     */
    public synchronized String payOnSunpayPage(String policyNumber) {
        PaymentContext paid = null;
        for (PaymentContext context : paymentContexts.values()) {
            if (context.policyNumber.equals(policyNumber)) {
                paid = context;
            }
        }
        if (paid == null) {
            return null;
        }
        paid.responseId = "RES-" + java.util.UUID.randomUUID();
        return paid.responseId;
    }

    /** The payments taken so far, each its policy number, amount and receipt number. */
    public synchronized List<String[]> payments() {
        return new ArrayList<>(payments);
    }

    private MockResponse paymentContext(RecordedRequest request) {
        JsonObject attributes = requestData(request).getAsJsonObject("attributes");
        JsonObject payment = attributes.getAsJsonObject("payment");
        PaymentContext context = new PaymentContext(payment.get("referenceNumber").getAsString(),
                attributes.getAsJsonObject("product").get("brand").getAsString(), payment.get("amount").getAsString());
        String token = java.util.UUID.randomUUID().toString();
        paymentContexts.put(token, context);
        JsonObject tokenObject = new JsonObject();
        tokenObject.addProperty("token", token);
        JsonObject body = new JsonObject();
        body.add("token", tokenObject);
        body.addProperty("publicKey", context.publicKey);
        body.addProperty("sunpayUrl", request.getRequestUrl().resolve("/sunpay/pay?token=" + token).toString());
        return json(200, envelope("paymentContext", null, body));
    }

    /**
     * Takes the payment made on the Sunpay page through the context quoted (its token and public key,
     * and the response id of the page's success redirect), once; returns the reference the context was
     * handed out for (a policy or claim number), the amount and the receipt number, or null when the
     * quote matches no context paid on the page.
     */
    synchronized String[] takeSunpayPayment(String token, String publicKey, String responseId) {
        PaymentContext context = paymentContexts.get(token);
        if (context == null || context.responseId == null || !context.publicKey.equals(publicKey)
                || !context.responseId.equals(responseId)) {
            return null;
        }
        paymentContexts.remove(token);
        lastReceiptNumber++;
        String[] payment = {context.policyNumber, context.amount, String.valueOf(lastReceiptNumber)};
        payments.add(payment);
        return payment;
    }

    /**
     * The insurer takes a one-off payment of a policy it holds when the context was handed out for
     * this policy and the page's response id is the one quoted; the payment is taken once.
     */
    private MockResponse oneOffPayment(RecordedRequest request, String policyNumber) {
        JsonObject quoted = requestData(request).getAsJsonObject("attributes").getAsJsonObject("paymentContext");
        PaymentContext context = paymentContexts.get(quoted.get("token").getAsString());
        if (!policies.containsKey(policyNumber)) {
            return new MockResponse().setResponseCode(404);
        }
        if (context == null || !context.policyNumber.equals(policyNumber) || context.responseId == null
                || !context.publicKey.equals(quoted.get("publicKey").getAsString())
                || !context.responseId.equals(quoted.get("responseId").getAsString())) {
            return new MockResponse().setResponseCode(422);
        }
        paymentContexts.remove(quoted.get("token").getAsString());
        lastReceiptNumber++;
        payments.add(new String[] {policyNumber, context.amount, String.valueOf(lastReceiptNumber)});
        JsonObject receipt = new JsonObject();
        receipt.addProperty("policyNumber", policyNumber);
        receipt.addProperty("brand", context.brand);
        receipt.addProperty("paymentDateTime", java.time.OffsetDateTime.now()
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx")));
        receipt.addProperty("amount", Double.parseDouble(context.amount));
        receipt.addProperty("receiptNumber", lastReceiptNumber);
        return json(200, envelope("one-off-policy-payment", policyNumber, receipt));
    }


    /** Policies due for renewal, by number: the policy's description (e.g. "Car"), stamp duty and the assets it insures. */
    private final Map<String, String[]> renewals = new LinkedHashMap<>();
    private final Map<String, List<String>> renewalAssets = new LinkedHashMap<>();
    /** The policies renewed so far, in order. */
    private final List<String> renewed = new ArrayList<>();

    /** A policy the insurer offers to renew; its stamp duty is in dollars. */
    public synchronized void addRenewal(String policyNumber, String description, String stampDuty, String... assets) {
        renewals.put(policyNumber, new String[] {description, stampDuty});
        renewalAssets.put(policyNumber, java.util.Arrays.asList(assets));
    }

    public synchronized List<String> renewed() {
        return new ArrayList<>(renewed);
    }

    /**
     * The insurer renews a policy due for renewal when the renewal premium was paid on the Sunpay
     * page opened for it; the premium holds the stamp duty and GST (a tenth of the rest).
     */
    private MockResponse renewal(RecordedRequest request, String policyNumber) {
        JsonObject quoted = requestData(request).getAsJsonObject("attributes").getAsJsonObject("sunpayDetails");
        PaymentContext context = paymentContexts.get(quoted.get("token").getAsString());
        String[] renewal = renewals.get(policyNumber);
        if (renewal == null || context == null || !context.policyNumber.equals(policyNumber) || context.responseId == null
                || !context.publicKey.equals(quoted.get("publicKey").getAsString())
                || !context.responseId.equals(quoted.get("responseId").getAsString())) {
            return new MockResponse().setResponseCode(422);
        }
        paymentContexts.remove(quoted.get("token").getAsString());
        renewals.remove(policyNumber);
        renewed.add(policyNumber);
        lastReceiptNumber++;
        java.math.BigDecimal total = new java.math.BigDecimal(context.amount);
        java.math.BigDecimal stampDuty = new java.math.BigDecimal(renewal[1]);
        JsonObject paymentDetails = new JsonObject();
        paymentDetails.addProperty("GST", total.subtract(stampDuty).divide(java.math.BigDecimal.valueOf(11), 2,
                java.math.RoundingMode.HALF_UP));
        paymentDetails.addProperty("receiptNumber", String.valueOf(lastReceiptNumber));
        paymentDetails.addProperty("stampDuty", stampDuty);
        paymentDetails.addProperty("totalPaid", total);
        JsonObject productInfo = new JsonObject();
        productInfo.addProperty("description", renewal[0]);
        productInfo.addProperty("type", policies.getOrDefault(policyNumber, renewal[0]));
        JsonArray risks = new JsonArray();
        for (String asset : renewalAssets.remove(policyNumber)) {
            JsonObject risk = new JsonObject();
            risk.addProperty("description", asset);
            risk.add("covers", new JsonArray());
            risks.add(risk);
        }
        JsonObject receipt = new JsonObject();
        receipt.addProperty("brand", context.brand);
        receipt.add("paymentDetails", paymentDetails);
        receipt.addProperty("policyNumber", policyNumber);
        receipt.add("productInfo", productInfo);
        receipt.add("risks", risks);
        return json(200, envelope("policy-renewal", policyNumber, receipt));
    }

    public synchronized MockResponse answer(RecordedRequest request, String path) {
        if ("POST".equals(request.getMethod()) && PAYMENT_CONTEXT_PATH.equals(path)) {
            return paymentContext(request);
        }
        java.util.regex.Matcher oneOffPayment = java.util.regex.Pattern
                .compile("/marketplace/api/policy(home|motor)/v1/policies/([^/]+)/one-off-payments").matcher(path);
        if ("POST".equals(request.getMethod()) && oneOffPayment.matches()) {
            return oneOffPayment(request, oneOffPayment.group(2));
        }
        java.util.regex.Matcher renewal = java.util.regex.Pattern
                .compile("/marketplace/api/policyrenewal/v1/policies/([^/]+)/renewal").matcher(path);
        if ("POST".equals(request.getMethod()) && renewal.matches()) {
            return renewal(request, renewal.group(1));
        }
        MockResponse spending = spendingAnswer(request, path);
        if (spending != null) {
            return spending;
        }
        if ("GET".equals(request.getMethod()) && REWARDS_INFO_PATH.equals(path)) {
            return rewardsInfo();
        }
        if ("GET".equals(request.getMethod()) && EWALLET_PATH.equals(path)) {
            return ewallet(request);
        }
        if ("GET".equals(request.getMethod()) && path.startsWith(VOUCHER_PREFIX)) {
            return voucher(path);
        }
        if ("GET".equals(request.getMethod()) && COOKIE_SETTER_PATH.equals(path)) {
            return cookieSetter(request);
        }
        String method = request.getMethod();
        if ("POST".equals(method) && ASSURANCE_PRODUCT_PATH.equals(path)) {
            return assuranceProduct(request);
        }
        if ("GET".equals(method) && ASSURANCE_PATH.equals(path)) {
            return assuranceLevel(request);
        }
        if ("GET".equals(method) && path.startsWith(REWARDS_PAGES_PREFIX)) {
            return rewardsPage(path.substring(REWARDS_PAGES_PREFIX.length()));
        }
        if ("POST".equals(method) && path.endsWith(SSO_TOKEN_PATH)) {
            return singleSignOnToken();
        }
        java.util.regex.Matcher documentRequest = java.util.regex.Pattern
                .compile("/marketplace/api/policy(home|motor)/v1/policies/([^/]+)/document-request").matcher(path);
        if ("POST".equals(method) && documentRequest.matches()) {
            return requestDocument(request, documentRequest.group(1), documentRequest.group(2));
        }
        if ("POST".equals(method) && BANK_PRODUCTS_PATH.equals(path)) {
            JsonObject data = requestData(request);
            String number = data.get("id").getAsString();
            String productType = data.getAsJsonObject("attributes").get("productType").getAsString();
            return addProduct(bankProducts, number, productType);
        }
        if ("POST".equals(method) && path.startsWith(INSURANCE_PRODUCTS_PATH + "/")) {
            String number = path.substring(INSURANCE_PRODUCTS_PATH.length() + 1);
            JsonObject data = requestData(request);
            String productType = data.getAsJsonObject("attributes").get("productType").getAsString();
            return addProduct(policies, number, productType);
        }
        if ("GET".equals(method) && CATALOGUE_PATH.equals(path)) {
            // The content service's two documents: the version when asked with a cache-busting
            // query, else the catalogue itself.
            if (request.getRequestUrl() != null && request.getRequestUrl().queryParameter("cache") != null) {
                return json(200, catalogueVersion());
            }
            return json(200, envelope("catalogue", null, catalogueAttributes()));
        }
        return null;
    }

    private JsonObject catalogueAttributes() {
        JsonArray brands = new JsonArray();
        for (Map.Entry<String, Map<String, List<JsonObject>>> brand : catalogue.entrySet()) {
            JsonArray categories = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> category : brand.getValue().entrySet()) {
                JsonArray products = new JsonArray();
                category.getValue().forEach(products::add);
                JsonObject item = new JsonObject();
                item.addProperty("name", category.getKey());
                item.add("products", products);
                categories.add(item);
            }
            JsonObject item = new JsonObject();
            item.addProperty("name", brand.getKey());
            item.addProperty("description", brandDescriptions.get(brand.getKey()));
            item.add("categories", categories);
            brands.add(item);
        }
        JsonObject attributes = new JsonObject();
        attributes.add("brands", brands);
        return attributes;
    }

    private JsonObject catalogueVersion() {
        JsonObject timestamp = new JsonObject();
        timestamp.addProperty(":type", "long");
        timestamp.addProperty("dataType", "long");
        timestamp.addProperty("multiValue", false);
        timestamp.addProperty("title", "Timestamp");
        timestamp.addProperty("value", catalogueTimestamp);
        JsonObject elements = new JsonObject();
        elements.add("timestamp", timestamp);
        JsonObject contentFragment = new JsonObject();
        contentFragment.add("elements", elements);
        JsonObject rootItems = new JsonObject();
        rootItems.add("contentfragment", contentFragment);
        JsonObject root = new JsonObject();
        root.add(":items", rootItems);
        JsonObject items = new JsonObject();
        items.add("root", root);
        JsonObject body = new JsonObject();
        body.add(":items", items);
        return body;
    }

    /**
     * A product is supported when its holder knows the number under the type asked for; only then is
     * it added to the portfolio.
     */
    private MockResponse addProduct(Map<String, String> held, String number, String productType) {
        boolean supported = productType.equals(held.get(number));
        if (supported) {
            portfolio.add(number);
        }
        JsonObject attributes = new JsonObject();
        attributes.addProperty("supported", supported);
        return json(200, envelope("products", number, attributes));
    }

    private static JsonObject requestData(RecordedRequest request) {
        return JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject().getAsJsonObject("data");
    }

    // ---- Spending insights: the customer's bank accounts in the portfolio and which of them
    // spending insights can read (eligible for financial insights).
    public static final String PORTFOLIOS_PATH = "/marketplace/api/portfolio/v1/portfolios";
    /** The customer's bank accounts, by number: its description and whether spending insights cover it. */
    private final Map<String, Object[]> bankingAccounts = new LinkedHashMap<>();

    /** The customer holds a bank account with this number; eligibleForInsights: spending insights cover it. */
    public synchronized void addBankingAccount(String number, String description, boolean eligibleForInsights) {
        bankingAccounts.put(number, new Object[] {description, eligibleForInsights});
    }

    /** The portfolio's banking group (filter[product-group]=banking): the accounts added above. */
    private MockResponse spendingAnswer(RecordedRequest request, String path) {
        if ("GET".equals(request.getMethod()) && path.startsWith(FFI_PATH)) {
            return ffi(request, path.substring(FFI_PATH.length()));
        }
        if (!"GET".equals(request.getMethod()) || !PORTFOLIOS_PATH.equals(path)
                || !"banking".equals(request.getRequestUrl().queryParameter("filter[product-group]"))) {
            return null;
        }
        JsonArray accounts = new JsonArray();
        for (Map.Entry<String, Object[]> account : bankingAccounts.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("accountId", account.getKey());
            item.addProperty("accountNumber", account.getKey());
            item.addProperty("description", (String) account.getValue()[0]);
            item.addProperty("eligibleForFfi", (Boolean) account.getValue()[1]);
            accounts.add(item);
        }
        JsonObject attributes = new JsonObject();
        attributes.add("dallaLin", accounts);
        return json(200, envelope("portfolios", null, attributes));
    }

    // ---- Spending insights: the transactions on the customer's bank accounts, each with its
    // category and vendor; the insights endpoints total those of the asked accounts by month, category
    // and vendor, over the numberOfMonths months that end with endDate's month.
    public static final String FFI_PATH = "/marketplace/api/ffi/v1/";
    private final List<String[]> spendingTransactions = new ArrayList<>();

    /** A spending on the account: its day (yyyy-MM-dd), its amount, its category and its vendor. */
    public synchronized void addSpendingTransaction(String accountNumber, String date, String amount,
            int categoryId, String categoryName, int vendorId, String vendorName) {
        spendingTransactions.add(new String[] {String.valueOf(spendingTransactions.size() + 1), accountNumber, date,
            amount, String.valueOf(categoryId), categoryName, String.valueOf(vendorId), vendorName});
    }

    private MockResponse ffi(RecordedRequest request, String endpoint) {
        okhttp3.HttpUrl url = request.getRequestUrl();
        java.time.YearMonth end = java.time.YearMonth.from(java.time.LocalDate.parse(url.queryParameter("endDate")));
        int months = Integer.parseInt(url.queryParameter("numberOfMonths"));
        Set<String> accounts = new LinkedHashSet<>(java.util.Arrays.asList(url.queryParameter("bankAccountNumbers").split(",")));
        String categoryId = url.queryParameter("categoryId");
        String vendorId = url.queryParameter("vendorId");
        if ("transactions".equals(endpoint)) {
            categoryId = "category".equals(url.queryParameter("type")) ? url.queryParameter("typeId") : null;
            vendorId = "vendor".equals(url.queryParameter("type")) ? url.queryParameter("typeId") : null;
        }
        JsonArray answer = new JsonArray();
        for (int back = months - 1; back >= 0; back--) {
            java.time.YearMonth month = end.minusMonths(back);
            List<String[]> spent = new ArrayList<>();
            for (String[] t : spendingTransactions) {
                if (accounts.contains(t[1]) && java.time.YearMonth.from(java.time.LocalDate.parse(t[2])).equals(month)
                        && (categoryId == null || categoryId.equals(t[4])) && (vendorId == null || vendorId.equals(t[6]))) {
                    spent.add(t);
                }
            }
            if ("transactions".equals(endpoint)) {
                for (String[] t : spent) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", t[0]);
                    item.addProperty("dateTime", t[2] + "T12:00:00.000Z");
                    item.add("totalCredit", credit(new java.math.BigDecimal(t[3])));
                    item.add("category", named(t[4], t[5]));
                    item.add("vendor", named(t[6], t[7]));
                    answer.add(item);
                }
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("month", month.getMonthValue());
            item.addProperty("year", month.getYear());
            item.add("totalCredit", credit(total(spent)));
            if ("time-monthly-spending".equals(endpoint)) {
                item.addProperty("transactionCount", spent.size());
                item.addProperty("spendPerTransaction", spent.isEmpty() ? 0
                        : total(spent).divide(java.math.BigDecimal.valueOf(spent.size()), 2, java.math.RoundingMode.HALF_UP).doubleValue());
                item.addProperty("transactionFrequencyPerDay", (double) spent.size() / month.lengthOfMonth());
            } else {
                boolean byCategory = "category-monthly-spending".equals(endpoint);
                Map<String, List<String[]>> groups = new LinkedHashMap<>();
                for (String[] t : spent) {
                    groups.computeIfAbsent(byCategory ? t[4] : t[6], key -> new ArrayList<>()).add(t);
                }
                JsonArray totals = new JsonArray();
                for (List<String[]> group : groups.values()) {
                    JsonObject entry = named(group.get(0)[byCategory ? 4 : 6], group.get(0)[byCategory ? 5 : 7]);
                    entry.add("totalCredit", credit(total(group)));
                    entry.addProperty(categoryId != null ? "transactionAmount" : "transactionCount", group.size());
                    totals.add(entry);
                }
                item.add(byCategory ? "categories" : "vendors", totals);
            }
            answer.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", endpoint);
        data.add("attributes", answer);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return json(200, body);
    }

    private static java.math.BigDecimal total(List<String[]> transactions) {
        java.math.BigDecimal total = java.math.BigDecimal.ZERO;
        for (String[] t : transactions) {
            total = total.add(new java.math.BigDecimal(t[3]));
        }
        return total;
    }

    private static JsonObject credit(java.math.BigDecimal amount) {
        JsonObject credit = new JsonObject();
        credit.addProperty("amount", amount);
        credit.addProperty("currency", "AUD");
        return credit;
    }

    private static JsonObject named(String id, String name) {
        JsonObject named = new JsonObject();
        named.addProperty("id", id);
        named.addProperty("name", name);
        return named;
    }
}
