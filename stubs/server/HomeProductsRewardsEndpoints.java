// Stands in for the back end's endpoints of the home, products and rewards screens (the portfolio's
// add-product calls, ...), answered from state that this class keeps. MarketplaceServer asks it first
// for every request; answer returns null for a path that is not its own.
package server;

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

    /** Account, card and member numbers the bank and the super fund hold, by number: their product type. */
    private final Map<String, String> bankProducts = new LinkedHashMap<>();
    /** Policy numbers the insurers hold, by number: their product type. */
    private final Map<String, String> policies = new LinkedHashMap<>();
    /** The numbers added to the customer's portfolio, in order. */
    private final Set<String> portfolio = new LinkedHashSet<>();

    /** The bank (or the super fund, for "Wealth") holds an account with this number for the customer. */
    public synchronized void addBankProduct(String number, String productType) {
        bankProducts.put(number, productType);
    }

    /** An insurer holds a policy with this number for the customer. */
    public synchronized void addPolicy(String policyNumber, String productType) {
        policies.put(policyNumber, productType);
    }

    /** The numbers the customer has added to the portfolio so far, in order. */
    public synchronized List<String> portfolio() {
        return new ArrayList<>(portfolio);
    }

    public synchronized MockResponse answer(RecordedRequest request, String path) {
        String method = request.getMethod();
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
        return null;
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

    private static JsonObject envelope(String type, String id, JsonObject attributes) {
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

    private static MockResponse json(int code, JsonObject body) {
        return new MockResponse()
                .setResponseCode(code)
                .setHeader("Content-Type", "application/json")
                .setBody(body.toString());
    }
}
