// Stands in for the back end's endpoints of the motor-insurance-claims part: the home-rewards
// (SelviTec) tasks of a home policy (the rewards reference data, the tasks a policy has completed
// and the static content that describes each task) and the lodging of a claim on a policy (the
// lodgement context: where the claim form for a policy and incident date opens, and that form; the insurance
// policies the customer holds, which the claim's policy picker lists and which they may take out of their products; the life policies held and their details; the motor and home policies' details, and the page
// where a motor policy's holder updates their personal details), answered from
// state that this class keeps; and each claim's excess (under IPR its page on the insurer's site, served here), paid through the Sunpay page (the receipt of
// a payment the page took for the claim, from the payment contexts that HomeProductsRewardsEndpoints hands out).
// MarketplaceServer asks it for every request; answer returns null for a path that is not its own.
package server;

import static server.MarketplaceServer.json;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class MotorInsuranceClaimsEndpoints {
    public static final String REWARDS_REFERENCE_DATA_PATH = "/digital-app/api/rewards/v1/home-rewards-reference-data";
    public static final String HOME_POLICIES_PREFIX = "/digital-app/api/rewards/v1/home-policies/";
    public static final String COMPLETED_TASKS_SUFFIX = "/completed-resilience-tasks";
    /** Where the app's settings (static content url + resilience tasks suffix) place the task content. */
    public static final String RESILIENCE_TASKS_CONTENT_PATH = "/digital-app/content/home-rewards/resilience-tasks";
    public static final String CLAIM_LODGEMENT_PATH = "/marketplace/api/claim-lodgement/v1/lodge";
    /** The insurance products the customer holds (the policy picker of a claim lists them). */
    public static final String INSURANCE_PRODUCTS_PATH = "/digital-app/api/insurance-product/v1/products";
    /** Where the claim forms open, at this server's own address; the lodgement context points the app's web screen here. */
    public static final String CLAIM_FORM_PATH = "/claims/lodge";
    /** One life policy's details, by policy number. */
    public static final String LIFE_POLICY_PREFIX = "/marketplace/api/life-policy/v1/life-policies/";
    /** One motor policy's details, by policy number. */
    public static final String MOTOR_POLICY_PREFIX = "/marketplace/api/policymotor/v1/policies/";
    /** The page where a motor policy's holder updates their contact details (the personal details' url). */
    public static final String UPDATE_DETAILS_PAGE_PATH = "/policy/update-details";
    /** One home policy's details, by policy number. */
    public static final String HOME_POLICY_PREFIX = "/marketplace/api/policyhome/v1/policies/";
    /** The customer's claims, filtered by status (filter[status] = open | closed). */
    public static final String CLAIM_LIST_PATH = "/marketplace/api/claim-list/v2/claims";
    /** One claim's details, by claim id. */
    public static final String CLAIM_VIEW_PREFIX = "/marketplace/api/claimview/v2/claims/";
    /** The receipt of a claim's excess paid on the Sunpay page. */
    public static final String SUNPAY_RECEIPTS_PATH = "/payment-context-api/v1/sunpay/receipts";
    /** Where a claim's excess is paid on the insurer's site, at this server's own address (a claim whose forms sign in through IPR opens it). */
    public static final String EXCESS_PAYMENT_PATH = "/claims/excess";

    /** The payment contexts that the Sunpay page is opened with, and the payments taken through them. */
    private final HomeProductsRewardsEndpoints payments;

    /** A claim's excess: the total applicable, the amount paid and the last payment's receipt number. */
    private static final class Excess {
        final double total;
        double paid;
        String receiptNumber;

        Excess(double total, double paid) {
            this.total = total;
            this.paid = paid;
        }
    }

    /** The claims' excesses by claim id. */
    private final Map<String, Excess> excesses = new LinkedHashMap<>();

    /** The customer's claims by claim id, in the order added, each with its status. */
    private final Map<String, JsonObject> claims = new LinkedHashMap<>();
    private final Map<String, String> claimStatuses = new LinkedHashMap<>();

    /** The policies a claim can be lodged on: brand and whether its form signs in through IPR. */
    private final Map<String, JsonObject> lodgeablePolicies = new LinkedHashMap<>();
    /** The insurance policies the customer holds, by policy number, in the order added. */
    private final Map<String, JsonObject> heldPolicies = new LinkedHashMap<>();
    /** The life policies the customer holds (their details), by policy number, in the order added. */
    private final Map<String, JsonObject> heldLifePolicies = new LinkedHashMap<>();
    /** The motor policies' details (the vehicle, its cover and excess), by policy number. */
    private final Map<String, JsonObject> motorPolicies = new LinkedHashMap<>();
    /** The home policies' details (the home and its cover), by policy number. */
    private final Map<String, JsonObject> homePolicies = new LinkedHashMap<>();
    /** Every lodgement asked for, as "policyNumber incidentDate emailAddress", in order. */
    private final List<String> lodgements = new ArrayList<>();
    /** Where the customer's policy notices are delivered (the held products offer e-mail delivery while any go by post). */
    private final SharedServicesEndpoints notices;

    MotorInsuranceClaimsEndpoints(HomeProductsRewardsEndpoints payments, SharedServicesEndpoints notices) {
        this.payments = payments;
        this.notices = notices;
    }

    /** The tasks a home policy can earn rewards with, by task code. */
    private final Map<String, JsonObject> referenceData = new LinkedHashMap<>();
    /** The static content of each task, by task code. */
    private final Map<String, JsonObject> taskDetails = new LinkedHashMap<>();
    /** The perils a task reduces the risk of, by peril code. */
    private final Map<String, JsonObject> perils = new LinkedHashMap<>();
    /** The tasks each policy has completed, by policy number. */
    private final Map<String, List<JsonObject>> completedTasks = new LinkedHashMap<>();

    /** Publishes a peril that tasks can name in their peril profile. */
    public synchronized void addPeril(String perilCode, String perilName, String perilImage, String riskReduction) {
        JsonObject peril = new JsonObject();
        peril.addProperty("perilCode", perilCode);
        peril.addProperty("perilName", perilName);
        peril.addProperty("perilImage", perilImage);
        peril.addProperty("riskReductionDescription", riskReduction);
        perils.put(perilCode, peril);
    }

    /** Publishes a task: its reward, how often it is done, and its content. */
    public synchronized void addTask(String taskCode, String frequency, int rewardAmount, String title,
            String description, String... perilCodes) {
        JsonObject reference = new JsonObject();
        reference.addProperty("taskCode", taskCode);
        reference.addProperty("frequencyDescription", frequency);
        reference.addProperty("rewardBenefitAmount", rewardAmount);
        referenceData.put(taskCode, reference);

        JsonArray perilProfile = new JsonArray();
        for (String perilCode : perilCodes) {
            perilProfile.add(perilCode);
        }
        JsonObject text = new JsonObject();
        text.addProperty("taskTitle", title);
        text.addProperty("taskDescription", description);
        text.add("instructions", new JsonArray());
        text.add("tips", new JsonArray());
        JsonObject images = new JsonObject();
        images.addProperty("taskHeroImage", "images/" + taskCode + "-hero.png");
        images.addProperty("taskIconImage", "images/" + taskCode + "-icon.png");
        JsonObject video = new JsonObject();
        video.addProperty("instructionalVideo", "");
        JsonObject details = new JsonObject();
        details.addProperty("taskCode", taskCode);
        details.add("taskPerilProfile", perilProfile);
        details.addProperty("taskReminderMessage", "Time to " + title.toLowerCase());
        details.add("textContent", text);
        details.add("imageContent", images);
        details.add("videoContent", video);
        taskDetails.put(taskCode, details);
    }

    /** The policy's holder has done the task (times as ISO date-times). */
    public synchronized void completeTask(String policyNumber, String taskCode, double earnedReward,
            String completedDateTime, String nextOccurrenceDateTime) {
        JsonObject reference = referenceData.get(taskCode);
        JsonObject done = new JsonObject();
        done.addProperty("taskCode", taskCode);
        done.addProperty("frequencyDescription",
                reference == null ? "" : reference.get("frequencyDescription").getAsString());
        done.addProperty("earnedRewardAmount", earnedReward);
        done.addProperty("completedDateTime", completedDateTime);
        done.addProperty("nextOccurrenceDateTime", nextOccurrenceDateTime);
        completedTasks.computeIfAbsent(policyNumber, p -> new ArrayList<>()).add(done);
    }

    /**
     * The customer has this claim (status "open" or "closed"; productType e.g. "Car"; stageNumber 1 to 4,
     * or 0 before its first stage; eventDateTime an ISO offset date-time); detailsAvailable says whether
     * its details can be opened.
     */
    public synchronized void addClaim(String claimId, String claimNumber, String status, String brand,
            String productType, String productDescription, String riskDescription, String subStatus,
            int stageNumber, boolean detailsAvailable, String eventDateTime) {
        addClaim(claimId, claimNumber, status, brand, productType, productDescription, riskDescription, subStatus,
                stageNumber, detailsAvailable, false, eventDateTime);
    }

    /** As above; iprEnabled says whether the claim's forms and excess open on the insurer's site (IPR) rather than Sunpay. */
    public synchronized void addClaim(String claimId, String claimNumber, String status, String brand,
            String productType, String productDescription, String riskDescription, String subStatus,
            int stageNumber, boolean detailsAvailable, boolean iprEnabled, String eventDateTime) {
        JsonObject claim = new JsonObject();
        claim.addProperty("claimNumber", claimNumber);
        claim.addProperty("brand", brand);
        claim.addProperty("productType", productType);
        claim.addProperty("productDescription", productDescription);
        claim.addProperty("riskDescription", riskDescription);
        claim.addProperty("subStatus", subStatus);
        claim.addProperty("stageNumber", stageNumber);
        claim.addProperty("claimDetailsAvailable", detailsAvailable);
        claim.addProperty("iprEnabled", iprEnabled);
        claim.addProperty("eventDateTime", eventDateTime);
        claim.add("nextSteps", new JsonArray());
        claims.put(claimId, claim);
        claimStatuses.put(claimId, status);
    }

    /** The claim's next step: an action (its id, e.g. "UploadDocuments") named as its button shows it, opening the url. */
    public synchronized void addClaimNextStep(String claimId, String id, String name, String url) {
        JsonArray nextSteps = claims.get(claimId).getAsJsonArray("nextSteps");
        JsonObject step = new JsonObject();
        step.addProperty("id", id);
        step.addProperty("name", name);
        step.addProperty("url", url);
        step.addProperty("order", nextSteps.size() + 1);
        nextSteps.add(step);
    }

    /** The claim's excess: the total applicable and what has been paid of it. */
    public synchronized void setClaimExcess(String claimId, double totalApplicable, double amountPaid) {
        excesses.put(claimId, new Excess(totalApplicable, amountPaid));
    }

    private static JsonObject amount(double value) {
        JsonObject amount = new JsonObject();
        amount.addProperty("amount", value);
        return amount;
    }

    /** A claim's excess as its details give it; while some is outstanding it can be paid. */
    private static JsonObject excess(RecordedRequest request, String claimNumber, Excess excess) {
        double outstanding = Math.max(0, excess.total - excess.paid);
        JsonObject body = new JsonObject();
        body.add("totalApplicable", amount(excess.total));
        body.add("amountPaid", amount(excess.paid));
        body.add("amountOutstanding", amount(outstanding));
        if (excess.receiptNumber != null) {
            body.addProperty("paymentReferenceNumber", excess.receiptNumber);
        }
        body.addProperty("isLiabilityUndetermined", false);
        if (outstanding > 0) {
            JsonObject payNow = new JsonObject();
            payNow.addProperty("id", "PayExcess");
            payNow.addProperty("name", "Pay excess");
            payNow.addProperty("url", ownPage(request, EXCESS_PAYMENT_PATH, "claim=" + claimNumber));
            payNow.addProperty("order", 1);
            body.add("payNow", payNow);
        }
        return body;
    }

    /**
     * The receipt of an excess paid on the Sunpay page: the payment is taken when the request quotes
     * a context that the page was paid through (its token, public key and the page's response id),
     * and goes to the excess of the claim it was for; a quote that matches none is refused 422.
     */
    private MockResponse receipt(RecordedRequest request) {
        JsonObject attributes = JsonParser.parseString(request.getBody().clone().readUtf8())
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("attributes");
        String[] payment = payments.takeSunpayPayment(attributes.get("pcToken").getAsString(),
                attributes.get("publicKey").getAsString(), attributes.get("uiResponseKey").getAsString());
        if (payment == null) {
            return json(422, new JsonObject());
        }
        for (Map.Entry<String, JsonObject> claim : claims.entrySet()) {
            Excess excess = excesses.get(claim.getKey());
            if (excess != null && claim.getValue().get("claimNumber").getAsString().equals(payment[0])) {
                excess.paid += Double.parseDouble(payment[1]);
                excess.receiptNumber = payment[2];
            }
        }
        JsonObject receipt = new JsonObject();
        receipt.addProperty("paymentReferenceNumber", payment[2]);
        JsonObject data = new JsonObject();
        data.addProperty("type", "receipt");
        data.addProperty("id", payment[2]);
        data.add("attributes", receipt);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return json(200, body);
    }

    /** The claims of one status, in the order added. */
    private JsonObject claimList(String status) {
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonObject> claim : claims.entrySet()) {
            if (!claimStatuses.get(claim.getKey()).equals(status)) {
                continue;
            }
            JsonObject attributes = new JsonObject();
            for (String field : new String[] {"claimNumber", "brand", "productType", "productDescription",
                    "riskDescription", "subStatus", "stageNumber", "claimDetailsAvailable"}) {
                attributes.add(field, claim.getValue().get(field));
            }
            JsonObject item = new JsonObject();
            item.addProperty("type", "claims");
            item.addProperty("id", claim.getKey());
            item.add("attributes", attributes);
            data.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }

    /** One claim's details; an unknown claim gets 404. */
    private MockResponse claimDetails(RecordedRequest request, String claimId) {
        JsonObject claim = claims.get(claimId);
        if (claim == null) {
            return json(404, new JsonObject());
        }
        JsonObject attributes = new JsonObject();
        for (String field : new String[] {"claimNumber", "brand", "productType", "productDescription",
                "riskDescription", "subStatus", "stageNumber"}) {
            attributes.add(field, claim.get(field));
        }
        // A claim at no stage yet (0) gives none in its details, whose stages run 1 to 4.
        if (claim.get("stageNumber").getAsInt() == 0) {
            attributes.remove("stageNumber");
        }
        // The details give the event's local date and time in the form the app reads there
        // (yyyy-MM-dd'T'HH:mm:ss.SSSS, no offset); a claim stored without a date gives it as stored.
        String eventDateTime = claim.get("eventDateTime").getAsString();
        attributes.addProperty("eventDateTime", eventDateTime.isEmpty() ? eventDateTime : java.time.OffsetDateTime.parse(eventDateTime)
                .toLocalDateTime().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSS")));
        attributes.add("iprEnabled", claim.get("iprEnabled"));
        Excess excess = excesses.get(claimId);
        if (excess != null) {
            attributes.add("excess", excess(request, claim.get("claimNumber").getAsString(), excess));
        }
        attributes.add("nextSteps", claim.get("nextSteps"));
        JsonObject data = new JsonObject();
        data.addProperty("type", "claims");
        data.addProperty("id", claimId);
        data.add("attributes", attributes);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return json(200, body);
    }

    /** Lets claims be lodged on this policy; its claim form signs in through IPR when iprEnabled. */
    public synchronized void addLodgeablePolicy(String policyNumber, String brand, boolean iprEnabled) {
        JsonObject policy = new JsonObject();
        policy.addProperty("brand", brand);
        policy.addProperty("iprEnabled", iprEnabled);
        lodgeablePolicies.put(policyNumber, policy);
    }

    /**
     * The customer holds this policy (description e.g. "Car", status e.g. "Active"; dates ISO), with
     * one risk covered over the policy's term; claimableOnline says whether a claim on it may be
     * lodged in the app.
     */
    public synchronized void addHeldPolicy(String policyNumber, String brand, String description, String status,
            String riskDescription, String termStartDate, String termEndDate, boolean claimableOnline) {
        JsonObject cover = new JsonObject();
        cover.addProperty("type", description);
        cover.addProperty("status", status);
        cover.addProperty("termStartDate", termStartDate);
        cover.addProperty("termEndDate", termEndDate);
        cover.addProperty("effectiveDate", termStartDate);
        JsonArray covers = new JsonArray();
        covers.add(cover);
        JsonObject risk = new JsonObject();
        risk.addProperty("description", riskDescription);
        risk.add("covers", covers);
        JsonArray risks = new JsonArray();
        risks.add(risk);
        JsonObject policy = new JsonObject();
        policy.addProperty("brand", brand);
        policy.addProperty("policyNumber", policyNumber);
        policy.addProperty("description", description);
        policy.addProperty("termStartDate", termStartDate);
        policy.addProperty("termEndDate", termEndDate);
        policy.addProperty("effectiveDate", termStartDate);
        policy.addProperty("status", status);
        policy.addProperty("eligibleToLodgeClaimOnline", claimableOnline);
        policy.add("risks", risks);
        heldPolicies.put(policyNumber, policy);
    }

    /**
     * A held policy's instalment was missed: its status ("Pending", "Rejected" or "MultiRejected"), the amount
     * owed, and what the customer may do ("PayNow", "LiveChat", or a url's page).
     */
    public synchronized void setMissedInstalment(String policyNumber, String status, double amount, String outcome,
            String url) {
        JsonObject missed = new JsonObject();
        missed.addProperty("status", status);
        missed.addProperty("amount", amount);
        missed.addProperty("outcome", outcome);
        missed.addProperty("url", url);
        heldPolicies.get(policyNumber).add("missedInstalment", missed);
    }

    /** A held policy's risks earn driver rewards (telematics): the motor connect onboarding lists it. */
    public synchronized void setEligibleForDriverRewards(String policyNumber) {
        for (com.google.gson.JsonElement risk : heldPolicies.get(policyNumber).getAsJsonArray("risks")) {
            risk.getAsJsonObject().addProperty("eligibleForDriverRewards", true);
        }
    }

    /**
     * The customer holds this life policy (description a life product, e.g. "Life Insurance"): one insured
     * person with one cover of the sum insured, paid by card at the premium and frequency given.
     */
    public synchronized void addHeldLifePolicy(String policyNumber, String brand, String description,
            String insuredPerson, String benefitName, double sumInsured, String frequency, double premium,
            String cardNumber) {
        JsonObject cover = new JsonObject();
        cover.addProperty("benefitName", benefitName);
        cover.addProperty("sumInsuredAmount", sumInsured);
        cover.addProperty("variableSumInsuredIndicator", false);
        JsonArray covers = new JsonArray();
        covers.add(cover);
        JsonObject person = new JsonObject();
        person.addProperty("name", insuredPerson);
        person.add("covers", covers);
        JsonArray persons = new JsonArray();
        persons.add(person);
        JsonObject billing = new JsonObject();
        billing.addProperty("frequency", frequency);
        billing.addProperty("frequencyPremium", premium);
        billing.addProperty("creditCardNumber", cardNumber);
        JsonObject policy = new JsonObject();
        policy.addProperty("policyNumber", policyNumber);
        policy.addProperty("brand", brand);
        policy.addProperty("description", description);
        policy.add("billingInfo", billing);
        policy.add("insuredPersons", persons);
        heldLifePolicies.put(policyNumber, policy);
    }

    /**
     * The customer's motor policy (status e.g. "Active", dates ISO, paid annually): one vehicle parked at
     * the address, under one cover (e.g. "Comprehensive") for its agreed value, with one basic excess.
     */
    public synchronized void addMotorPolicyDetails(String policyNumber, String brand, String status, String vehicle,
            String registration, String address, String coverName, double agreedValue, double basicExcess,
            String termStartDate, String termEndDate) {
        JsonObject value = new JsonObject();
        value.addProperty("amount", basicExcess);
        JsonArray values = new JsonArray();
        values.add(value);
        JsonObject excess = new JsonObject();
        excess.addProperty("description", "Basic excess");
        excess.addProperty("type", "excess");
        excess.add("values", values);
        JsonArray excesses = new JsonArray();
        excesses.add(excess);
        JsonObject cover = new JsonObject();
        cover.addProperty("annualPremium", 0);
        cover.addProperty("details", coverName);
        cover.addProperty("status", status);
        cover.addProperty("sumInsured", agreedValue);
        cover.addProperty("sumInsuredType", "Agreed value");
        cover.addProperty("termStartDate", termStartDate);
        cover.addProperty("termEndDate", termEndDate);
        cover.addProperty("effectiveDate", termStartDate);
        cover.add("excesses", excesses);
        JsonArray covers = new JsonArray();
        covers.add(cover);
        JsonObject risk = new JsonObject();
        risk.addProperty("description", vehicle);
        risk.addProperty("address", address);
        risk.addProperty("vehicleRegistration", registration);
        risk.add("covers", covers);
        JsonArray risks = new JsonArray();
        risks.add(risk);
        JsonObject product = new JsonObject();
        // As the product list names the product (mapProductType reads it).
        product.addProperty("description", "Car");
        JsonObject payment = new JsonObject();
        payment.addProperty("frequency", "Annual");
        JsonObject policy = new JsonObject();
        policy.addProperty("policyNumber", policyNumber);
        policy.addProperty("brand", brand);
        policy.addProperty("status", status);
        policy.add("productInfo", product);
        policy.addProperty("termStartDate", termStartDate);
        policy.addProperty("effectiveDate", termStartDate);
        policy.addProperty("termEndDateTime", termEndDate + "T23:59:59.0000");
        policy.add("paymentDetails", payment);
        policy.add("risks", risks);
        motorPolicies.put(policyNumber, policy);
    }

    /** A driver listed on the motor policy's vehicle (type "Main" or "Listed", birthdate ISO). */
    public synchronized void addListedDriver(String policyNumber, String type, String name, String gender,
            String birthdate) {
        JsonObject risk = motorPolicies.get(policyNumber).getAsJsonArray("risks").get(0).getAsJsonObject();
        if (!risk.has("listedDrivers")) {
            risk.add("listedDrivers", new JsonArray());
        }
        JsonObject driver = new JsonObject();
        driver.addProperty("type", type);
        driver.addProperty("name", name);
        driver.addProperty("gender", gender);
        driver.addProperty("birthdate", birthdate);
        risk.getAsJsonArray("listedDrivers").add(driver);
    }

    /** The motor policy holder's personal details: postal address, e-mail, phone and how they like to be contacted. */
    public synchronized void setPersonalDetails(String policyNumber, String postalAddress, String emailAddress,
            String contactNumber, String contactPreference) {
        JsonArray numbers = new JsonArray();
        numbers.add(contactNumber);
        JsonObject details = new JsonObject();
        details.addProperty("postalAddress", postalAddress);
        details.addProperty("emailAddress", emailAddress);
        details.add("contactNumbers", numbers);
        details.addProperty("contactPreference", contactPreference);
        motorPolicies.get(policyNumber).add("personalDetails", details);
    }

    /**
     * The customer's home policy (status e.g. "Active", dates ISO, paid annually): the home at the address
     * under one cover (e.g. "Home Buildings") for its sum insured.
     */
    public synchronized void addHomePolicyDetails(String policyNumber, String brand, String status, String address,
            String coverName, double sumInsured, String termStartDate, String termEndDate) {
        JsonObject cover = new JsonObject();
        cover.addProperty("details", coverName);
        cover.addProperty("status", status);
        cover.addProperty("sumInsured", sumInsured);
        cover.addProperty("termStartDate", termStartDate);
        cover.addProperty("termEndDate", termEndDate);
        cover.addProperty("effectiveDate", termStartDate);
        JsonArray covers = new JsonArray();
        covers.add(cover);
        JsonObject risk = new JsonObject();
        risk.addProperty("description", address);
        risk.add("covers", covers);
        JsonArray risks = new JsonArray();
        risks.add(risk);
        JsonObject product = new JsonObject();
        product.addProperty("description", "Home");
        JsonObject payment = new JsonObject();
        payment.addProperty("frequency", "Annual");
        JsonObject policy = new JsonObject();
        policy.addProperty("policyNumber", policyNumber);
        policy.addProperty("brand", brand);
        policy.addProperty("status", status);
        policy.add("productInfo", product);
        policy.addProperty("termStartDate", termStartDate);
        policy.addProperty("effectiveDate", termStartDate);
        policy.addProperty("termEndDateTime", termEndDate + "T23:59:59.0000");
        policy.add("paymentDetails", payment);
        policy.add("risks", risks);
        homePolicies.put(policyNumber, policy);
    }

    /** The details of a motor or home policy held. */
    private JsonObject heldPolicyDetails(String policyNumber) {
        return motorPolicies.containsKey(policyNumber) ? motorPolicies.get(policyNumber) : homePolicies.get(policyNumber);
    }

    /**
     * A motor or home policy's details list this document (its title, e.g. "Certificate of insurance"),
     * which the insurer e-mails on request.
     */
    public synchronized void addPolicyDocument(String policyNumber, String title, String description) {
        JsonObject policy = heldPolicyDetails(policyNumber);
        if (!policy.has("documents")) {
            policy.add("documents", new JsonArray());
        }
        JsonObject document = new JsonObject();
        document.addProperty("type", title);
        document.addProperty("description", description);
        policy.getAsJsonArray("documents").add(document);
    }

    /**
     * The policy may be renewed now, its renewal premium (in dollars) paid on the Sunpay page under the
     * insurer's Sunpay company code and business line (HomeProductsRewardsEndpoints.addRenewal keeps
     * the insurer's side of the renewal).
     */
    public synchronized void offerRenewal(String policyNumber, String companyCode, String businessLine,
            double renewalPremium) {
        JsonObject policy = heldPolicyDetails(policyNumber);
        JsonObject sunpay = new JsonObject();
        sunpay.addProperty("companyCode", companyCode);
        sunpay.addProperty("businessLine", businessLine);
        policy.add("sunpay", sunpay);
        policy.addProperty("renewablePayNow", true);
        policy.addProperty("totalAnnualPremium", renewalPremium);
    }

    /** A motor policy's details; a policy the customer does not hold gets 404. */
    private MockResponse motorPolicy(RecordedRequest request, String policyNumber) {
        JsonObject policy = motorPolicies.get(policyNumber);
        if (policy != null && policy.has("personalDetails")) {
            policy.getAsJsonObject("personalDetails").addProperty("url", ownPage(request, UPDATE_DETAILS_PAGE_PATH, "policy=" + policyNumber));
        }
        return policyDetails(policy, policyNumber);
    }

    /** The update page of a motor policy's personal details: the details held; a policy without them gets 404. */
    private MockResponse updateDetailsPage(String policyNumber) {
        JsonObject policy = policyNumber == null ? null : motorPolicies.get(policyNumber);
        if (policy == null || !policy.has("personalDetails")) {
            return new MockResponse().setResponseCode(404);
        }
        JsonObject details = policy.getAsJsonObject("personalDetails");
        return page("<h1>Update my details</h1><p>Policy " + policyNumber + "</p><p>Postal address: "
                + details.get("postalAddress").getAsString() + "</p><p>Email: " + details.get("emailAddress").getAsString()
                + "</p><p>Phone: " + details.getAsJsonArray("contactNumbers").get(0).getAsString() + "</p>");
    }

    /** A motor or home policy's details, or 404 for a policy the customer does not hold. */
    private MockResponse policyDetails(JsonObject policy, String policyNumber) {
        if (policy == null) {
            return json(404, new JsonObject());
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", "policies");
        data.addProperty("id", policyNumber);
        data.add("attributes", policy);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return json(200, body);
    }

    /** The life policies as the product list names them: brand, number, description and who is insured. */
    private JsonArray heldLifeProducts() {
        JsonArray products = new JsonArray();
        for (JsonObject policy : heldLifePolicies.values()) {
            JsonArray persons = new JsonArray();
            for (int i = 0; i < policy.getAsJsonArray("insuredPersons").size(); i++) {
                JsonObject person = new JsonObject();
                person.add("name", policy.getAsJsonArray("insuredPersons").get(i).getAsJsonObject().get("name"));
                persons.add(person);
            }
            JsonObject product = new JsonObject();
            product.add("brand", policy.get("brand"));
            product.add("policyNumber", policy.get("policyNumber"));
            product.add("description", policy.get("description"));
            product.add("insuredPersons", persons);
            products.add(product);
        }
        return products;
    }

    /** A held life policy's details; a policy the customer does not hold gets 404. */
    private MockResponse lifePolicy(String policyNumber) {
        JsonObject policy = heldLifePolicies.get(policyNumber);
        if (policy == null) {
            return json(404, new JsonObject());
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", "life-policies");
        data.addProperty("id", policyNumber);
        data.add("attributes", policy);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return json(200, body);
    }

    /** Takes a policy out of the products the customer holds; a policy they don't hold gets 404. */
    private MockResponse removeHeldPolicy(String policyNumber) {
        if (heldPolicies.remove(policyNumber) == null && heldLifePolicies.remove(policyNumber) == null) {
            return json(404, new JsonObject());
        }
        return new MockResponse().setResponseCode(204);
    }

    /** The numbers of the insurance and life policies the customer holds, in the order added. */
    public synchronized List<String> heldPolicyNumbers() {
        List<String> numbers = new ArrayList<>(heldPolicies.keySet());
        numbers.addAll(heldLifePolicies.keySet());
        return numbers;
    }

    private JsonObject heldProducts() {
        JsonArray insuranceProducts = new JsonArray();
        heldPolicies.values().forEach(insuranceProducts::add);
        JsonObject attributes = new JsonObject();
        attributes.add("insuranceProducts", insuranceProducts);
        attributes.add("lifeProducts", heldLifeProducts());
        JsonObject data = new JsonObject();
        data.addProperty("type", "insurance-products");
        data.addProperty("id", "insurance-products");
        data.add("attributes", attributes);
        JsonObject features = new JsonObject();
        features.addProperty("emailPelsaNorAvailable", notices.anyPostalPolicy());
        features.addProperty("incompletePolicyInformation", false);
        JsonObject meta = new JsonObject();
        meta.add("insuranceFeatures", features);
        JsonObject body = new JsonObject();
        body.add("data", data);
        body.add("meta", meta);
        return body;
    }

    /** The lodgements asked for so far, each "policyNumber incidentDate emailAddress". */
    public synchronized List<String> lodgements() {
        return new ArrayList<>(lodgements);
    }

    /**
     * The lodgement context of a claim: the request names the customer's email, the incident date
     * and the policy; a policy claims cannot be lodged on gets 404.
     */
    private MockResponse lodge(RecordedRequest request) {
        JsonObject attributes = JsonParser.parseString(request.getBody().clone().readUtf8())
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("attributes");
        String policyNumber = attributes.get("policyNumber").getAsString();
        String incidentDate = attributes.get("incidentDate").getAsString();
        JsonObject policy = lodgeablePolicies.get(policyNumber);
        if (policy == null) {
            JsonObject error = new JsonObject();
            error.addProperty("code", "POLICY_NOT_FOUND");
            JsonArray errors = new JsonArray();
            errors.add(error);
            JsonObject body = new JsonObject();
            body.add("errors", errors);
            return json(404, body);
        }
        lodgements.add(policyNumber + " " + incidentDate + " " + attributes.get("emailAddress").getAsString());
        JsonObject context = new JsonObject();
        context.addProperty("brand", policy.get("brand").getAsString());
        context.addProperty("policyNumber", policyNumber);
        context.addProperty("url", ownPage(request, CLAIM_FORM_PATH, "policy=" + policyNumber + "&incidentDate=" + incidentDate));
        context.addProperty("iprEnabled", policy.get("iprEnabled").getAsBoolean());
        JsonObject data = new JsonObject();
        data.addProperty("type", "claim");
        data.addProperty("id", policyNumber);
        data.add("attributes", context);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return json(200, body);
    }

    /** A page at this server's own address, which the request names. */
    private static String ownPage(RecordedRequest request, String path, String query) {
        return request.getRequestUrl().newBuilder().encodedPath(path).query(query).build().toString();
    }

    /** An HTML page with this body. */
    private static MockResponse page(String html) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><body>" + html + "</body></html>");
    }

    /** The claim form of a policy claims can be lodged on, for the incident date; any other policy gets 404. */
    private MockResponse claimFormPage(String policyNumber, String incidentDate) {
        if (policyNumber == null || !lodgeablePolicies.containsKey(policyNumber)) {
            return new MockResponse().setResponseCode(404);
        }
        return page("<h1>Lodge a claim</h1><p>Policy " + policyNumber + "</p><p>Incident date: " + incidentDate + "</p>");
    }

    /** The page where a claim's outstanding excess is paid, by claim number; an unknown claim gets 404. */
    private MockResponse excessPage(String claimNumber) {
        for (Map.Entry<String, JsonObject> claim : claims.entrySet()) {
            Excess excess = excesses.get(claim.getKey());
            if (excess != null && claim.getValue().get("claimNumber").getAsString().equals(claimNumber)) {
                return page("<h1>Pay your excess</h1><p>Claim " + claimNumber + "</p><p>Outstanding: $"
                        + String.format(java.util.Locale.ROOT, "%.2f", Math.max(0, excess.total - excess.paid)) + "</p>");
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    public synchronized MockResponse answer(RecordedRequest request, String path) {
        if ("POST".equals(request.getMethod()) && CLAIM_LODGEMENT_PATH.equals(path)) {
            return lodge(request);
        }
        if ("POST".equals(request.getMethod()) && SUNPAY_RECEIPTS_PATH.equals(path)) {
            return receipt(request);
        }
        if ("DELETE".equals(request.getMethod()) && path.startsWith(INSURANCE_PRODUCTS_PATH + "/")) {
            return removeHeldPolicy(path.substring(INSURANCE_PRODUCTS_PATH.length() + 1));
        }
        if (!"GET".equals(request.getMethod())) {
            return null;
        }
        if (INSURANCE_PRODUCTS_PATH.equals(path)) {
            return json(200, heldProducts());
        }
        if (UPDATE_DETAILS_PAGE_PATH.equals(path)) {
            return updateDetailsPage(request.getRequestUrl().queryParameter("policy"));
        }
        if (CLAIM_FORM_PATH.equals(path)) {
            return claimFormPage(request.getRequestUrl().queryParameter("policy"), request.getRequestUrl().queryParameter("incidentDate"));
        }
        if (EXCESS_PAYMENT_PATH.equals(path)) {
            return excessPage(request.getRequestUrl().queryParameter("claim"));
        }
        if (path.startsWith(LIFE_POLICY_PREFIX) && path.length() > LIFE_POLICY_PREFIX.length()) {
            return lifePolicy(path.substring(LIFE_POLICY_PREFIX.length()));
        }
        if (path.startsWith(MOTOR_POLICY_PREFIX) && path.length() > MOTOR_POLICY_PREFIX.length()) {
            return motorPolicy(request, path.substring(MOTOR_POLICY_PREFIX.length()));
        }
        if (path.startsWith(HOME_POLICY_PREFIX) && path.length() > HOME_POLICY_PREFIX.length()) {
            String policyNumber = path.substring(HOME_POLICY_PREFIX.length());
            return policyDetails(homePolicies.get(policyNumber), policyNumber);
        }
        if (CLAIM_LIST_PATH.equals(path)) {
            String status = request.getRequestUrl().queryParameter("filter[status]");
            return json(200, claimList(status == null ? "" : status));
        }
        if (path.startsWith(CLAIM_VIEW_PREFIX) && path.length() > CLAIM_VIEW_PREFIX.length()) {
            return claimDetails(request, path.substring(CLAIM_VIEW_PREFIX.length()));
        }
        if (REWARDS_REFERENCE_DATA_PATH.equals(path)) {
            return json(200, list("home-rewards-reference-data", new ArrayList<>(referenceData.values())));
        }
        if (path.startsWith(HOME_POLICIES_PREFIX) && path.endsWith(COMPLETED_TASKS_SUFFIX)) {
            String policyNumber = path.substring(HOME_POLICIES_PREFIX.length(),
                    path.length() - COMPLETED_TASKS_SUFFIX.length());
            if (policyNumber.isEmpty() || policyNumber.contains("/")) {
                return null;
            }
            List<JsonObject> done = completedTasks.getOrDefault(policyNumber, new ArrayList<>());
            return json(200, list("completed-resilience-tasks", done));
        }
        if (RESILIENCE_TASKS_CONTENT_PATH.equals(path)) {
            JsonObject body = list("resilience-tasks", new ArrayList<>(taskDetails.values()));
            JsonObject meta = new JsonObject();
            JsonArray perilContent = new JsonArray();
            for (JsonObject peril : perils.values()) {
                perilContent.add(peril);
            }
            meta.add("perilContent", perilContent);
            body.add("meta", meta);
            return json(200, body);
        }
        return null;
    }

    private static JsonObject list(String type, List<JsonObject> items) {
        JsonArray data = new JsonArray();
        for (JsonObject attributes : items) {
            JsonObject item = new JsonObject();
            item.addProperty("type", type);
            item.addProperty("id", attributes.get("taskCode").getAsString());
            item.add("attributes", attributes);
            data.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }
}
