// Part of the back end's stand-in (see MarketplaceServer): the async ("message us") chat server that
// the help chat polls, at the chat server's path prefix (AppConfig's experienceApiChatServerPathPrefix,
// "" here). It keeps the customer's open conversation: what the customer sent, in order, and the
// events the agents sent that the app has not polled yet. Sessions are opened by the back office
// (openSession), as a chat handed on from the chatbot would be.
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

public final class AsyncChatEndpoints {
    private String sessionId;
    private boolean ended;
    private final List<JsonObject> history = new ArrayList<>();
    private final List<JsonObject> unpolled = new ArrayList<>();
    private final List<String> customerMessages = new ArrayList<>();

    /** Opens the customer's conversation; an agent named agentName has joined it. */
    public synchronized String openSession(String agentName) {
        sessionId = "async-" + (history.size() + customerMessages.size() + 1);
        ended = false;
        addEvent("UserEntered", "AGENT", agentName, null);
        return sessionId;
    }

    /** An agent's message, delivered to the app at its next poll. */
    public synchronized void agentSays(String agentName, String text) {
        addEvent("MessageReceived", "AGENT", agentName, text);
    }

    /** What the customer has sent in the conversation, in order. */
    public synchronized List<String> customerMessages() {
        return new ArrayList<>(customerMessages);
    }

    private void addEvent(String type, String userType, String displayName, String text) {
        JsonObject event = new JsonObject();
        event.addProperty("type", type);
        event.addProperty("userType", userType);
        event.addProperty("userDisplayName", displayName);
        if (text != null) {
            event.addProperty("text", text);
        }
        history.add(event);
        unpolled.add(event);
    }

    synchronized MockResponse answer(RecordedRequest request, String path) {
        String method = request.getMethod();
        if ("/sessions".equals(path) && "GET".equals(method)) {
            if (sessionId == null || ended) {
                return json(404, errorBody("404", "No chat session is open"));
            }
            JsonObject attributes = new JsonObject();
            attributes.addProperty("completed", false);
            attributes.addProperty("unreadMessages", !unpolled.isEmpty());
            JsonObject data = new JsonObject();
            data.addProperty("type", "session");
            data.addProperty("id", sessionId);
            data.add("attributes", attributes);
            JsonObject body = new JsonObject();
            body.add("data", data);
            return json(200, body);
        }
        if (sessionId == null || !path.startsWith("/" + sessionId + "/")) {
            return null;
        }
        String action = path.substring(sessionId.length() + 2);
        if ("event-history".equals(action) && "GET".equals(method)) {
            JsonArray data = new JsonArray();
            for (JsonObject event : history) {
                JsonObject item = new JsonObject();
                item.addProperty("type", "event");
                item.add("attributes", event);
                data.add(item);
            }
            // the history stands for what the app has read; only later events are polled
            unpolled.clear();
            JsonObject body = new JsonObject();
            body.add("data", data);
            return json(200, body);
        }
        if ("events".equals(action) && "GET".equals(method)) {
            JsonObject body = events(unpolled);
            unpolled.clear();
            return json(200, body);
        }
        if ("events".equals(action) && "POST".equals(method)) {
            JsonElement sent = JsonParser.parseString(request.getBody().readUtf8());
            if (!sent.isJsonArray()) {
                return json(400, errorBody("400", "A list of events is required"));
            }
            for (JsonElement element : sent.getAsJsonArray()) {
                JsonObject event = element.getAsJsonObject();
                if (!"MessageSent".equals(event.get("type").getAsString()) || !event.has("text")) {
                    return json(400, errorBody("400", "Only messages can be sent"));
                }
                String text = event.get("text").getAsString();
                customerMessages.add(text);
                JsonObject kept = new JsonObject();
                kept.addProperty("type", "MessageReceived");
                kept.addProperty("userType", "GUEST");
                kept.addProperty("text", text);
                history.add(kept);
            }
            return json(200, events(new ArrayList<>()));
        }
        if ("logout".equals(action) && "POST".equals(method)) {
            ended = true;
            return new MockResponse().setResponseCode(204);
        }
        return null;
    }

    /** The chat server's event list: each event is a JSON document in a string. */
    private static JsonObject events(List<JsonObject> events) {
        JsonArray list = new JsonArray();
        for (JsonObject event : events) {
            list.add(event.toString());
        }
        JsonObject body = new JsonObject();
        body.add("events", list);
        return body;
    }
}
