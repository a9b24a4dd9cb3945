// Stands in for the back end's card transaction dispute endpoint (part banking-accounts-cards): a
// submitted dispute (its type, the customer's reason, the disputed transactions, any answers and supporting
// documents) is kept with the reference the server gives it, which the app shows on its confirmation screen.
// Answered from state that this class keeps.
package server;

import static server.MarketplaceServer.errorBody;
import static server.MarketplaceServer.json;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class BankingDisputesEndpoints {
    public static final String DISPUTES_PATH = "/marketplace/api/bank/transaction-dispute/v1/disputes";

    /** One submitted dispute. */
    public static final class Dispute {
        public final String reference;
        public final String type;
        public final String reason;
        public final List<String> transactionIds;

        Dispute(String reference, String type, String reason, List<String> transactionIds) {
            this.reference = reference;
            this.type = type;
            this.reason = reason;
            this.transactionIds = transactionIds;
        }
    }

    private final List<Dispute> disputes = new ArrayList<>();

    /** The disputes submitted so far, in order. */
    public synchronized List<Dispute> disputes() {
        return new ArrayList<>(disputes);
    }

    public synchronized MockResponse answer(RecordedRequest request, String path) {
        if (!"POST".equals(request.getMethod()) || !DISPUTES_PATH.equals(path)) {
            return null;
        }
        JsonObject attributes = JsonParser.parseString(request.getBody().readUtf8())
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("attributes");
        String type = attributes.has("type") ? attributes.get("type").getAsString() : "";
        String reason = attributes.has("reason") ? attributes.get("reason").getAsString() : "";
        List<String> transactionIds = new ArrayList<>();
        JsonArray transactions = attributes.has("transactions") ? attributes.getAsJsonArray("transactions") : new JsonArray();
        for (JsonElement transaction : transactions) {
            transactionIds.add(transaction.getAsJsonObject().get("id").getAsString());
        }
        // A dispute names its type and reason and at least one transaction.
        if (type.isEmpty() || reason.trim().isEmpty() || transactionIds.isEmpty()) {
            return json(422, errorBody("422", "A dispute needs a type, a reason and at least one transaction"));
        }
        String reference = String.format("DSP%06d", disputes.size() + 1);
        disputes.add(new Dispute(reference, type, reason, transactionIds));
        JsonObject answer = new JsonObject();
        answer.addProperty("id", reference);
        JsonObject data = new JsonObject();
        data.addProperty("type", "transactionDispute");
        data.addProperty("id", reference);
        data.add("attributes", answer);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return json(201, body);
    }
}
