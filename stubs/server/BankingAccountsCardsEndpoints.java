// Stands in for the back end's banking accounts and cards endpoints (part banking-accounts-cards),
// answered from state that this class keeps; MarketplaceServer asks it first for every path.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class BankingAccountsCardsEndpoints {
    public static final String QUICK_BALANCE_PATH = "/marketplace/api/bank/quick-balance/v1/quick-balance";

    /** One bank account, with what the quick balance shows of it. */
    public static final class Account {
        final String number;
        final String type;
        final String name;
        BigDecimal availableBalance;
        BigDecimal currentBalance;

        Account(String number, String type, String name, BigDecimal availableBalance, BigDecimal currentBalance) {
            this.number = number;
            this.type = type;
            this.name = name;
            this.availableBalance = availableBalance;
            this.currentBalance = currentBalance;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private String quickBalanceAccount;

    /** Opens an account; availableBalance may be null. */
    public synchronized void addAccount(String number, String type, String name, String availableBalance,
            String currentBalance) {
        accounts.put(number, new Account(number, type, name,
                availableBalance == null ? null : new BigDecimal(availableBalance), new BigDecimal(currentBalance)));
    }

    /** The account the customer chose for the quick balance, or null. */
    public synchronized String quickBalanceAccount() {
        return quickBalanceAccount;
    }

    public synchronized MockResponse answer(RecordedRequest request, String path) {
        if ("POST".equals(request.getMethod()) && QUICK_BALANCE_PATH.equals(path)) {
            return saveQuickBalance(request);
        }
        if ("GET".equals(request.getMethod()) && path.startsWith(QUICK_BALANCE_PATH + "/")) {
            Account account = accounts.get(path.substring(QUICK_BALANCE_PATH.length() + 1));
            if (account == null) {
                return json(404, errorBody("404", "No such account"));
            }
            JsonObject attributes = new JsonObject();
            attributes.addProperty("type", account.type);
            attributes.addProperty("name", account.name);
            if (account.availableBalance != null) {
                attributes.addProperty("availableBalance", account.availableBalance);
            }
            attributes.addProperty("currentBalance", account.currentBalance);
            return json(200, envelope("braraVio", account.number, attributes));
        }
        return null;
    }

    private MockResponse saveQuickBalance(RecordedRequest request) {
        String number;
        try {
            number = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonObject("attributes")
                    .getAsJsonObject("number").get("value").getAsString();
        } catch (RuntimeException e) {
            return json(400, errorBody("400", "Malformed quick balance request"));
        }
        if (!accounts.containsKey(number)) {
            return json(404, errorBody("404", "No such account"));
        }
        quickBalanceAccount = number;
        return new MockResponse().setResponseCode(204);
    }

    private static JsonObject errorBody(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    private static JsonObject envelope(String type, String id, JsonObject attributes) {
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("id", id);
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
