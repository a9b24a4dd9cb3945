// Part of the back end's stand-in (see MarketplaceServer): the telematics SDK's score calls (the
// user summary AccountManager pulls, the badges and score history ScoreService reads), answered
// from the score, trips, distance, badge counts and dated scores kept here for each telematics account,
// found by the session id the SDK's requests carry. Every driver has every badge: each kind in each
// tier, with the account's progress towards it.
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
    /** The kinds of badge a driver earns, each in tiers 1 to 3 (handles "brake1" ... "total3"). */
    private static final String[] BADGE_KINDS = {"brake", "distraction", "speeding", "accel", "turn", "total"};
    /** How many a tier's badge asks for (tier 1 first). */
    private static final int[] TIER_THRESHOLDS = {5, 25, 100};
    /** Account id to its count towards each kind's badges. */
    private final Map<String, Map<String, Integer>> badgeCounts = new LinkedHashMap<>();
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

    /** The account's count towards one kind's badges (e.g. "brake": trips without harsh braking). */
    public synchronized void setBadgeCount(String accountId, String kind, int count) {
        badgeCounts.computeIfAbsent(accountId, id -> new LinkedHashMap<>()).put(kind, count);
    }

    /** Every badge, with the account's count towards it (capped at its threshold) and its progress in percent. */
    private JsonArray badges(String accountId) {
        JsonArray badges = new JsonArray();
        Map<String, Integer> counts = badgeCounts.getOrDefault(accountId, new LinkedHashMap<>());
        for (String kind : BADGE_KINDS) {
            for (int tier = 1; tier <= TIER_THRESHOLDS.length; tier++) {
                int threshold = TIER_THRESHOLDS[tier - 1];
                int current = Math.min(counts.getOrDefault(kind, 0), threshold);
                JsonObject badge = new JsonObject();
                badge.addProperty("handle", kind + tier);
                badge.addProperty("threshold", threshold);
                badge.addProperty("progress", current * 100 / threshold);
                badge.addProperty("current", current);
                badges.add(badge);
            }
        }
        return badges;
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
        body.add("badges", badges(accountId));
        return json(200, body);
    }
}
