// Part of the back end's stand-in (see MarketplaceServer): the PayTo agreements
// (PayToService.PayToClient), answered from the agreements kept here: the payer's list, split into
// active and inactive; a status change by one of an agreement's actions (cancel, pause, resume,
// confirm, decline); and a change of the account or PayID an agreement pays from.
package server;

import static server.MarketplaceServer.errorBody;
import static server.MarketplaceServer.json;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class PayToEndpoints {
    private static final String PAYTOS = "/marketplace/api/bank/payto/v1/paytos/";
    private static final String PAYERS = PAYTOS + "payers";
    private static final String AMEND = PAYTOS + "amend/";

    /** An agreement as the list endpoint returns it; its status and actions change with each action. */
    private final Map<String, JsonObject> agreements = new LinkedHashMap<>();

    /**
     * Adds an agreement (status "Active", "Paused", "Pending", "ActionRequired" or "Cancelled") paid
     * from the account with the given product id (none yet when null), with the actions its status
     * allows.
     */
    public synchronized void addAgreement(String id, String name, String category, String status,
            String accountId) {
        JsonObject agreement = new JsonObject();
        agreement.addProperty("id", id);
        agreement.addProperty("name", name);
        agreement.addProperty("category", category);
        agreement.addProperty("overview", category);
        agreement.add("details", new JsonArray());
        if (accountId != null) {
            JsonObject paymentMethod = new JsonObject();
            paymentMethod.addProperty("paymentMethodType", "BankAccount");
            paymentMethod.addProperty("accountNumber", accountId);
            agreement.add("paymentMethod", paymentMethod);
        }
        agreements.put(id, agreement);
        setStatus(agreement, status);
    }

    /** The agreement's status now; null when there is no such agreement. */
    public synchronized String status(String id) {
        JsonObject agreement = agreements.get(id);
        return agreement == null ? null : agreement.get("status").getAsString();
    }

    public synchronized MockResponse answer(RecordedRequest request, String path) {
        if (!path.startsWith(PAYTOS)) {
            return null;
        }
        if ("GET".equals(request.getMethod()) && PAYERS.equals(path)) {
            return list();
        }
        if ("PATCH".equals(request.getMethod())) {
            JsonObject attributes = JsonParser.parseString(request.getBody().readUtf8())
                    .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("attributes");
            if (path.startsWith(AMEND)) {
                return amend(path.substring(AMEND.length()), attributes);
            }
            return act(path.substring(PAYTOS.length()), attributes.get("linkId").getAsString());
        }
        return null;
    }

    private MockResponse list() {
        JsonArray active = new JsonArray();
        JsonArray inactive = new JsonArray();
        for (JsonObject agreement : agreements.values()) {
            ("Cancelled".equals(agreement.get("status").getAsString()) ? inactive : active).add(agreement);
        }
        JsonObject attributes = new JsonObject();
        attributes.add("activePayTos", active);
        attributes.add("inactivePayTos", inactive);
        JsonObject data = new JsonObject();
        data.addProperty("type", "payTos");
        data.add("attributes", attributes);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return json(200, body);
    }

    /** Carries out the agreement's action with that link id: its code sets the new status. */
    private MockResponse act(String id, String linkId) {
        JsonObject agreement = agreements.get(id);
        if (agreement == null) {
            return json(404, errorBody("404", "No such agreement"));
        }
        for (com.google.gson.JsonElement element : agreement.getAsJsonArray("actions")) {
            JsonObject action = element.getAsJsonObject();
            if (linkId.equals(action.get("linkId").getAsString())) {
                switch (action.get("type").getAsString()) {
                    case "CNCL": case "DECLINE": setStatus(agreement, "Cancelled"); break;
                    case "SUSP": setStatus(agreement, "Paused"); break;
                    default: setStatus(agreement, "Active"); break;
                }
                return new MockResponse().setResponseCode(200);
            }
        }
        return json(422, errorBody("422", "The agreement has no such action"));
    }

    /** Moves the agreement to the account or PayID the request names. */
    private MockResponse amend(String id, JsonObject attributes) {
        JsonObject agreement = agreements.get(id);
        if (agreement == null) {
            return json(404, errorBody("404", "No such agreement"));
        }
        JsonObject paymentMethod = new JsonObject();
        String type = attributes.get("paymentMethodType").getAsString();
        paymentMethod.addProperty("paymentMethodType", type);
        if ("PayID".equals(type)) {
            paymentMethod.add("type", attributes.get("type"));
            paymentMethod.add("value", attributes.get("payId"));
            paymentMethod.add("display", attributes.get("payId"));
        } else {
            paymentMethod.add("accountNumber", attributes.get("bankAccount"));
        }
        agreement.add("paymentMethod", paymentMethod);
        return new MockResponse().setResponseCode(200);
    }

    /** Sets the status and the actions it allows, each with a link id of its own. */
    private static void setStatus(JsonObject agreement, String status) {
        agreement.addProperty("status", status);
        JsonArray actions = new JsonArray();
        String id = agreement.get("id").getAsString();
        switch (status) {
            case "Active": addAction(actions, id, "Pause", "SUSP"); addAction(actions, id, "Cancel", "CNCL"); break;
            case "Paused": addAction(actions, id, "Resume", "RELS"); addAction(actions, id, "Cancel", "CNCL"); break;
            case "Pending": case "ActionRequired":
                addAction(actions, id, "Confirm", "CONFIRM"); addAction(actions, id, "Decline", "DECLINE"); break;
            default: break;
        }
        agreement.add("actions", actions);
    }

    private static void addAction(JsonArray actions, String id, String title, String type) {
        JsonObject action = new JsonObject();
        action.addProperty("title", title);
        action.addProperty("type", type);
        action.addProperty("style", actions.size() == 0 ? "Primary" : "Secondary");
        action.addProperty("linkId", id + "-" + type);
        actions.add(action);
    }
}
