// Stands in for the app's back end (the experience API and app-admin services that AppConfig's base
// URLs point at), which can't be had here. A MockWebServer on 127.0.0.1 whose Dispatcher answers only
// the endpoints that the app calls, from state that this server keeps; so far the app-admin
// configuration that the splash asks for first. Runs and tests start it and set the system property
// marketplace.server to url() before the app starts.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class MarketplaceServer {
    public static final String CONFIGURATION_PATH = "/digital-aami-app/api/app-admin/v2/configuration";

    /** One feature switch of the configuration. */
    public static final class Feature {
        final String id;
        final String name;
        boolean enabled;

        Feature(String id, String name, boolean enabled) {
            this.id = id;
            this.name = name;
            this.enabled = enabled;
        }
    }

    /** One planned outage that the app warns about. */
    public static final class Outage {
        final String id;
        final String title;
        final String message;
        final String startingAt;
        final String endingAt;

        Outage(String id, String title, String message, String startingAt, String endingAt) {
            this.id = id;
            this.title = title;
            this.message = message;
            this.startingAt = startingAt;
            this.endingAt = endingAt;
        }
    }

    private final MockWebServer server = new MockWebServer();
    public final BankingAccountsCardsEndpoints bankingAccountsCards = new BankingAccountsCardsEndpoints();
    public final AuthOnboardingEndpoints authOnboarding = new AuthOnboardingEndpoints();
    public final HomeProductsRewardsEndpoints homeProductsRewards = new HomeProductsRewardsEndpoints();
    public final BankingPaymentsEndpoints bankingPayments = new BankingPaymentsEndpoints(bankingAccountsCards);
    public final SharedServicesEndpoints sharedServices = new SharedServicesEndpoints();
    public final MotorInsuranceClaimsEndpoints motorInsuranceClaims = new MotorInsuranceClaimsEndpoints(homeProductsRewards, sharedServices);
    public final TalvarioSdkEndpoints talvarioSdk = new TalvarioSdkEndpoints();
    public final TalvarioSummaryEndpoints talvarioSummary = new TalvarioSummaryEndpoints(talvarioSdk);
    public final TalvarioDrivesEndpoints talvarioDrives = new TalvarioDrivesEndpoints(talvarioSdk);
    public final TelematicsEndpoints telematics = new TelematicsEndpoints(talvarioSdk);
    public final AppShellDiEndpoints appShellDi = new AppShellDiEndpoints();
    public final BankingAccountOpeningEndpoints bankingAccountOpening = new BankingAccountOpeningEndpoints();
    public final InterestSummaryEndpoints interestSummary = new InterestSummaryEndpoints();
    public final TermDepositEndpoints termDeposits = new TermDepositEndpoints();
    public final PayToEndpoints payTo = new PayToEndpoints();
    public final BankingDisputesEndpoints bankingDisputes = new BankingDisputesEndpoints();
    public final TargetEndpoints target = new TargetEndpoints();
    private final Map<String, Feature> features = new LinkedHashMap<>();
    private final List<Outage> outages = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private String latestTermsVersion = "1";
    private boolean underMaintenance;

    public MarketplaceServer() {
        bankingAccountsCards.wallet = appShellDi;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
    }

    public void start() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** The server's base URL, ending in a slash, for marketplace.server. */
    public String url() {
        return server.url("/").toString();
    }

    /** Sets a feature of the configuration on or off, adding it when new. */
    public synchronized void setFeature(String name, boolean enabled) {
        Feature feature = features.get(name);
        if (feature == null) {
            features.put(name, new Feature(String.valueOf(features.size() + 1), name, enabled));
        } else {
            feature.enabled = enabled;
        }
    }

    /** Publishes a new version of the terms and conditions. */
    public synchronized void setLatestTermsVersion(String version) {
        latestTermsVersion = version;
    }

    /**
     * While the app is under maintenance the configuration is refused with 422 (Unprocessable), which
     * the app reads as a renewal failure.
     */
    public synchronized void setUnderMaintenance(boolean underMaintenance) {
        this.underMaintenance = underMaintenance;
    }

    /** Announces a planned outage; returns its id. */
    public synchronized String addOutage(String title, String message, String startingAt, String endingAt) {
        String id = UUID.randomUUID().toString();
        outages.add(new Outage(id, title, message, startingAt, endingAt));
        return id;
    }

    /** The method and path of each request answered so far, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private synchronized MockResponse answer(RecordedRequest request) {
        String path = request.getRequestUrl() == null ? request.getPath() : request.getRequestUrl().encodedPath();
        requests.add(request.getMethod() + " " + path);
        if ("GET".equals(request.getMethod()) && CONFIGURATION_PATH.equals(path)) {
            if (underMaintenance) {
                return json(422, errorBody("422", "The app is under maintenance"));
            }
            return json(200, envelope("configuration", configurationAttributes()));
        }
        MockResponse bankingAccountsCardsAnswer = bankingAccountsCards.answer(request, path); if (bankingAccountsCardsAnswer != null) return bankingAccountsCardsAnswer;
        MockResponse authOnboardingAnswer = authOnboarding.answer(request, path); if (authOnboardingAnswer != null) return authOnboardingAnswer;
        MockResponse homeProductsRewardsAnswer = homeProductsRewards.answer(request, path); if (homeProductsRewardsAnswer != null) return homeProductsRewardsAnswer;
        MockResponse bankingPaymentsAnswer = bankingPayments.answer(request, path); if (bankingPaymentsAnswer != null) return bankingPaymentsAnswer;
        MockResponse sharedServicesAnswer = sharedServices.answer(request, path); if (sharedServicesAnswer != null) return sharedServicesAnswer;
        MockResponse motorInsuranceClaimsAnswer = motorInsuranceClaims.answer(request, path); if (motorInsuranceClaimsAnswer != null) return motorInsuranceClaimsAnswer;
        MockResponse talvarioSdkAnswer = talvarioSdk.answer(request, path); if (talvarioSdkAnswer != null) return talvarioSdkAnswer;
        MockResponse talvarioSummaryAnswer = talvarioSummary.answer(request, path); if (talvarioSummaryAnswer != null) return talvarioSummaryAnswer;
        MockResponse talvarioDrivesAnswer = talvarioDrives.answer(request, path); if (talvarioDrivesAnswer != null) return talvarioDrivesAnswer;
        MockResponse telematicsAnswer = telematics.answer(request, path); if (telematicsAnswer != null) return telematicsAnswer;
        MockResponse appShellDiAnswer = appShellDi.answer(request, path); if (appShellDiAnswer != null) return appShellDiAnswer;
        MockResponse bankingAccountOpeningAnswer = bankingAccountOpening.answer(request, path); if (bankingAccountOpeningAnswer != null) return bankingAccountOpeningAnswer;
        MockResponse interestSummaryAnswer = interestSummary.answer(request, path); if (interestSummaryAnswer != null) return interestSummaryAnswer;
        MockResponse termDepositsAnswer = termDeposits.answer(request, path); if (termDepositsAnswer != null) return termDepositsAnswer;
        MockResponse payToAnswer = payTo.answer(request, path); if (payToAnswer != null) return payToAnswer;
        MockResponse bankingDisputesAnswer = bankingDisputes.answer(request, path); if (bankingDisputesAnswer != null) return bankingDisputesAnswer;
        MockResponse targetAnswer = target.answer(request, path); if (targetAnswer != null) return targetAnswer;
        return json(404, errorBody("404", "No such endpoint: " + request.getMethod() + " " + path));
    }

    static JsonObject errorBody(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    private JsonObject configurationAttributes() {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("latestTCVersion", latestTermsVersion);
        JsonArray featureList = new JsonArray();
        for (Feature feature : features.values()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", feature.id);
            item.addProperty("name", feature.name);
            item.addProperty("enabled", feature.enabled);
            featureList.add(item);
        }
        attributes.add("features", featureList);
        JsonArray outageList = new JsonArray();
        for (Outage outage : outages) {
            JsonObject item = new JsonObject();
            item.addProperty("id", outage.id);
            item.addProperty("title", outage.title);
            item.addProperty("message", outage.message);
            item.addProperty("startingAt", outage.startingAt);
            item.addProperty("endingAt", outage.endingAt);
            outageList.add(item);
        }
        attributes.add("outageWarnings", outageList);
        return attributes;
    }

    private static JsonObject envelope(String type, JsonObject attributes) {
        return envelope(type, null, attributes);
    }

    /** A JSON:API document of one resource (its id left out when null); the endpoint classes answer through it. */
    static JsonObject envelope(String type, String id, JsonObject attributes) {
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        if (id != null) {
            data.addProperty("id", id);
        }
        data.add("attributes", attributes);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }

    /** A JSON answer with the given status; the endpoint classes answer through it. */
    static MockResponse json(int code, JsonObject body) {
        return new MockResponse()
                .setResponseCode(code)
                .setHeader("Content-Type", "application/json")
                .setBody(body.toString());
    }
}
