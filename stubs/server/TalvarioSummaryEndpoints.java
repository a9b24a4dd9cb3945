// Part of the back end's stand-in (see MarketplaceServer): the telematics SDK's score calls (the
// user summary AccountManager pulls, the badges and score history ScoreService reads), answered
// from the score, trips, distance, badges and dated scores kept here for each telematics account,
// found by the session id the SDK's requests carry.
package server;

import static server.MarketplaceServer.json;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class TalvarioSummaryEndpoints {
    public static final String USER_SUMMARY_PATH = "/mobile/v3/get_user_summary";
    public static final String BADGES_PATH = "/mobile/v3/get_badges";
    public static final String SCORE_HISTORY_PATH = "/mobile/v3/get_score_history";

    private final TalvarioSdkEndpoints sdk;
    /** Account id to its summary (score, trip_metrics). */
    private final Map<String, JsonObject> summaries = new LinkedHashMap<>();
    /** Account id to its badges. */
    private final Map<String, JsonArray> badges = new LinkedHashMap<>();
    /** Account id to its dated scores by kind (overall, speeding, ...). */
    private final Map<String, Map<String, JsonArray>> history = new LinkedHashMap<>();

    TalvarioSummaryEndpoints(TalvarioSdkEndpoints sdk) {
        this.sdk = sdk;
    }

    /** The account's score over its scored trips and kilometres. */
    public synchronized void setScore(String accountId, double score, int trips, double km) {
        JsonObject metrics = new JsonObject();
        metrics.addProperty("user_score_trips", trips);
        metrics.addProperty("user_score_km", km);
        JsonObject summary = new JsonObject();
        summary.addProperty("competition_mode", false);
        summary.addProperty("score", score);
        summary.add("trip_metrics", metrics);
        summaries.put(accountId, summary);
    }

    /** Adds a badge with the account's progress towards its threshold. */
    public synchronized void addBadge(String accountId, String handle, int threshold, int progress, int current) {
        JsonObject badge = new JsonObject();
        badge.addProperty("handle", handle);
        badge.addProperty("threshold", threshold);
        badge.addProperty("progress", progress);
        badge.addProperty("current", current);
        badges.computeIfAbsent(accountId, id -> new JsonArray()).add(badge);
    }

    /** Adds the account's score of one kind (overall, speeding, brake, accel, turn, distraction) on a date (yyyy-MM-dd). */
    public synchronized void addDatedScore(String accountId, String handle, String date, double score) {
        JsonObject dated = new JsonObject();
        dated.addProperty("date", date);
        dated.addProperty("score", score);
        history.computeIfAbsent(accountId, id -> new LinkedHashMap<>()).computeIfAbsent(handle, h -> new JsonArray()).add(dated);
    }

    synchronized MockResponse answer(RecordedRequest request, String path) {
        if (!"GET".equals(request.getMethod())
                || !(USER_SUMMARY_PATH.equals(path) || BADGES_PATH.equals(path) || SCORE_HISTORY_PATH.equals(path))) {
            return null;
        }
        String sessionId = request.getHeader("X-Cmt-Session-id");
        String accountId = sessionId == null ? null : sdk.sessionAccount(sessionId);
        if (accountId == null) {
            return TalvarioSdkEndpoints.error(401, TalvarioSdkEndpoints.EXPIRED_PIN, "Not signed in");
        }
        if (USER_SUMMARY_PATH.equals(path)) {
            JsonObject summary = summaries.get(accountId);
            if (summary == null) {
                summary = new JsonObject();
                summary.addProperty("competition_mode", false);
                summary.addProperty("score", 0);
            }
            return json(200, summary);
        }
        JsonObject body = new JsonObject();
        if (SCORE_HISTORY_PATH.equals(path)) {
            JsonArray scores = new JsonArray();
            history.getOrDefault(accountId, new LinkedHashMap<>()).forEach((handle, data) -> {
                JsonObject kind = new JsonObject();
                kind.addProperty("handle", handle);
                kind.add("data", data);
                scores.add(kind);
            });
            body.add("scores", scores);
            return json(200, body);
        }
        body.add("badges", badges.getOrDefault(accountId, new JsonArray()));
        return json(200, body);
    }
}
