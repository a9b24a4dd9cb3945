// Stands in for the back end's endpoints of the motor-insurance-claims part: the home-rewards
// (SelviTec) tasks of a home policy (the rewards reference data, the tasks a policy has completed
// and the static content that describes each task), answered from state that this class keeps.
// MarketplaceServer asks it for every request; answer returns null for a path that is not its own.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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

    public synchronized MockResponse answer(RecordedRequest request, String path) {
        if (!"GET".equals(request.getMethod())) {
            return null;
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

    private static MockResponse json(int code, JsonObject body) {
        return new MockResponse()
                .setResponseCode(code)
                .setHeader("Content-Type", "application/json")
                .setBody(body.toString());
    }
}
