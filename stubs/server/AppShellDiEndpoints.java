// Part of the back end's stand-in (see MarketplaceServer): the app shell's card wallet
// provisioning (GooglePayCardProvisioningService.OAuthCardClient), answered from state kept here:
// the cards the bank lets customers add to Google Pay, and the token reference the bank issues for
// each card in each wallet (or the one the wallet issued, once the app reports its push provisioning).
package server;

import static server.MarketplaceServer.errorBody;
import static server.MarketplaceServer.json;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class AppShellDiEndpoints {
    public static final String CARDS_PATH = "/marketplace/api/bank/card/v1/cards/";
    private static final String GOOGLE_PROVISIONING = "/provision/google";

    /** A card the bank lets its holder add to a wallet. */
    private static final class WalletCard {
        final String network;
        final String name;
        final String lastDigits;
        /** The token reference issued for the card, by wallet id. */
        final Map<String, String> tokenReferences = new LinkedHashMap<>();

        WalletCard(String network, String name, String lastDigits) {
            this.network = network;
            this.name = name;
            this.lastDigits = lastDigits;
        }
    }

    private final Map<String, WalletCard> walletCards = new LinkedHashMap<>();
    private int issuedTokens;

    /** Lets the card (network e.g. "Visa") be added to Google Pay, shown as name and last digits. */
    public synchronized void addWalletCard(String cardId, String network, String name, String lastDigits) {
        walletCards.put(cardId, new WalletCard(network, name, lastDigits));
    }

    /** The token reference issued for the card in the wallet; null when none was asked for. */
    public synchronized String tokenReference(String cardId, String walletId) {
        WalletCard card = walletCards.get(cardId);
        return card == null ? null : card.tokenReferences.get(walletId);
    }

    /** Whether the bank lets the card be added to Google Pay. */
    synchronized boolean isWalletCard(String cardId) {
        return walletCards.containsKey(cardId);
    }

    /** The token references issued for the card, in every wallet. */
    synchronized java.util.List<String> tokenReferences(String cardId) {
        WalletCard card = walletCards.get(cardId);
        return card == null ? java.util.List.of() : new java.util.ArrayList<>(card.tokenReferences.values());
    }

    public synchronized MockResponse answer(RecordedRequest request, String path) {
        if ("GET".equals(request.getMethod()) && path.startsWith(CARDS_PATH) && path.endsWith(GOOGLE_PROVISIONING)) {
            return provisioningDetails(request.getRequestUrl(),
                    path.substring(CARDS_PATH.length(), path.length() - GOOGLE_PROVISIONING.length()));
        }
        if ("PATCH".equals(request.getMethod()) && path.startsWith(CARDS_PATH) && path.contains(GOOGLE_PROVISIONING + "/")) {
            int at = path.indexOf(GOOGLE_PROVISIONING + "/");
            return provisioningResult(request, path.substring(CARDS_PATH.length(), at),
                    path.substring(at + GOOGLE_PROVISIONING.length() + 1));
        }
        return null;
    }

    /**
     * The card's details for the wallet: the first request for a wallet issues the card's token
     * reference there (or takes the one the app already holds); later ones return the same.
     */
    private MockResponse provisioningDetails(HttpUrl url, String cardId) {
        WalletCard card = walletCards.get(cardId);
        if (card == null) {
            return json(404, errorBody("404", "No such card"));
        }
        String flow = url.queryParameter("filter[flow]");
        String walletId = url.queryParameter("filter[walletId]");
        String deviceId = url.queryParameter("filter[deviceId]");
        if (flow == null || walletId == null || walletId.isEmpty() || deviceId == null || deviceId.isEmpty()) {
            return json(400, errorBody("400", "A wallet and a device are required"));
        }
        String tokenReference = card.tokenReferences.get(walletId);
        if (tokenReference == null) {
            String asked = url.queryParameter("filter[tokenReferenceId]");
            tokenReference = asked != null && !asked.isEmpty() ? asked : "token-" + (++issuedTokens) + "-" + cardId;
            card.tokenReferences.put(walletId, tokenReference);
        }
        JsonObject display = new JsonObject();
        display.addProperty("name", card.name);
        display.addProperty("lastDigits", card.lastDigits);
        JsonObject attributes = new JsonObject();
        attributes.addProperty("opaquePaymentCard", Base64.getEncoder().encodeToString(
                (cardId + ":" + walletId + ":" + deviceId).getBytes(StandardCharsets.UTF_8)));
        attributes.addProperty("flow", flow);
        attributes.addProperty("cardNetwork", card.network);
        attributes.addProperty("tokenServiceProvider", card.network);
        attributes.addProperty("walletId", walletId);
        attributes.addProperty("deviceId", deviceId);
        attributes.addProperty("tokenReferenceId", tokenReference);
        attributes.add("cardDisplay", display);
        JsonObject data = new JsonObject();
        data.addProperty("type", "cardProvisioning");
        data.addProperty("id", walletId);
        data.add("attributes", attributes);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return json(200, body);
    }

    /**
     * The app's report of the card's provisioning in a wallet (the provisioning's id is the wallet's):
     * once completed, the card's token there is the one the wallet issued.
     */
    private MockResponse provisioningResult(RecordedRequest request, String cardId, String walletId) {
        WalletCard card = walletCards.get(cardId);
        if (card == null || !card.tokenReferences.containsKey(walletId)) {
            return json(404, errorBody("404", "No such provisioning"));
        }
        JsonObject attributes = com.google.gson.JsonParser.parseString(request.getBody().readUtf8())
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("attributes");
        if (attributes == null || !attributes.has("status")) {
            return json(400, errorBody("400", "The provisioning's status is required"));
        }
        if ("Completed".equals(attributes.get("status").getAsString()) && attributes.has("tokenReferenceId")
                && !attributes.get("tokenReferenceId").isJsonNull()) {
            card.tokenReferences.put(walletId, attributes.get("tokenReferenceId").getAsString());
        }
        return new MockResponse().setResponseCode(204);
    }
}
