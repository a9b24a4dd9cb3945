// Stands in for the back end's account opening endpoints (part banking-accounts-cards): the deposit account
// application workflow (the products on offer by category) and the new account's activation checklist (tiers
// of tasks; a tier is complete when all its tasks are, the first one that isn't is in progress and the later
// ones are locked). Answered from state that this class keeps.
package server;

import static server.MarketplaceServer.json;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class BankingAccountOpeningEndpoints {
    public static final String APPLICATION_WORKFLOW_PATH =
            "/marketplace/api/bank/deposit-account-application/v1/application-workflow";
    public static final String CHECKLIST_PATH = "/marketplace/api/bank/activation-checklist/v1/checklist";
    private static final java.util.regex.Pattern TASK_STATUS_PATH =
            java.util.regex.Pattern.compile("/marketplace/api/bank/activation-checklist/v1/tiers/(\\d+)/tasks/(\\d+)");

    /**
     * One task of the checklist; a task has one action, a link: "Done" (marks the task complete, then
     * opens the link), or, with a page title, one that opens the link's page in the app's web view.
     */
    private static final class Task {
        final int id;
        final String code;
        final String title;
        final String link;
        String actionName;
        String pageTitle;
        boolean complete;

        Task(int id, String code, String title, String link, boolean complete) {
            this.id = id;
            this.code = code;
            this.title = title;
            this.link = link;
            this.complete = complete;
        }
    }

    private final Map<Integer, String[]> tiers = new LinkedHashMap<>();
    private final Map<Integer, List<Task>> tierTasks = new LinkedHashMap<>();

    private final List<JsonObject> depositProducts = new ArrayList<>();
    private String productsDisclaimer = "";

    /** Offers a deposit product in a category (Everyday, Savings, JalroBex) with one feature and one action. */
    public synchronized void addDepositProduct(String category, String type, String display, String summary,
            String feature, String actionName, String actionLink) {
        JsonObject product = new JsonObject();
        product.addProperty("category", category);
        product.addProperty("type", type);
        product.addProperty("display", display);
        product.addProperty("summary", summary);
        JsonArray features = new JsonArray();
        JsonObject featureJson = new JsonObject();
        featureJson.addProperty("group", "Interest");
        featureJson.addProperty("title", feature);
        featureJson.addProperty("description", feature);
        features.add(featureJson);
        product.add("features", features);
        JsonArray actions = new JsonArray();
        JsonObject action = new JsonObject();
        action.addProperty("name", actionName);
        action.addProperty("link", actionLink);
        actions.add(action);
        product.add("actions", actions);
        depositProducts.add(product);
    }

    public synchronized void setProductsDisclaimer(String disclaimer) {
        productsDisclaimer = disclaimer;
    }

    /** Adds a tier (stage) of the activation checklist. */
    public synchronized void addChecklistTier(int id, String code, String title, String overview) {
        tiers.put(id, new String[] {code, title, overview});
        tierTasks.put(id, new ArrayList<>());
    }

    /** Adds a task to a tier; its action opens the link. */
    public synchronized void addChecklistTask(int tierId, int taskId, String code, String title, String link,
            boolean complete) {
        tierTasks.get(tierId).add(new Task(taskId, code, title, link, complete));
    }

    /** Adds a task to a tier whose action (actionName) opens the link's page, titled pageTitle, in the app. */
    public synchronized void addChecklistWebTask(int tierId, int taskId, String code, String title, String actionName,
            String link, String pageTitle, boolean complete) {
        Task task = new Task(taskId, code, title, link, complete);
        task.actionName = actionName;
        task.pageTitle = pageTitle;
        tierTasks.get(tierId).add(task);
    }

    /** Whether a task is complete (set by the app's task status updates). */
    public synchronized boolean isChecklistTaskComplete(int tierId, int taskId) {
        return task(tierId, taskId).complete;
    }

    public synchronized MockResponse answer(RecordedRequest request, String path) {
        if ("GET".equals(request.getMethod()) && APPLICATION_WORKFLOW_PATH.equals(path)) {
            return applicationWorkflow(request.getRequestUrl().queryParameter("filter[products.category]"));
        }
        if ("GET".equals(request.getMethod()) && CHECKLIST_PATH.equals(path)) {
            return json(200, checklist());
        }
        java.util.regex.Matcher taskStatus = TASK_STATUS_PATH.matcher(path);
        if ("PUT".equals(request.getMethod()) && taskStatus.matches()) {
            Task task = task(Integer.parseInt(taskStatus.group(1)), Integer.parseInt(taskStatus.group(2)));
            if (task == null) {
                return json(404, new JsonObject());
            }
            String body = request.getBody().readUtf8();
            task.complete = "Complete".equals(com.google.gson.JsonParser.parseString(body).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonObject("attributes").get("status").getAsString());
            return new MockResponse().setResponseCode(204);
        }
        return null;
    }

    private Task task(int tierId, int taskId) {
        for (Task task : tierTasks.getOrDefault(tierId, new ArrayList<>())) {
            if (task.id == taskId) {
                return task;
            }
        }
        return null;
    }

    private JsonObject checklist() {
        JsonArray tierArray = new JsonArray();
        boolean earlierIncomplete = false;
        boolean allComplete = true;
        for (Map.Entry<Integer, String[]> tier : tiers.entrySet()) {
            List<Task> tasks = tierTasks.get(tier.getKey());
            int done = 0;
            JsonArray taskArray = new JsonArray();
            for (Task task : tasks) {
                done += task.complete ? 1 : 0;
                JsonObject taskJson = new JsonObject();
                taskJson.addProperty("id", task.id);
                taskJson.addProperty("status", task.complete ? "COMPLETE" : earlierIncomplete ? "DISABLED" : "INCOMPLETE");
                taskJson.addProperty("weighting", 1);
                taskJson.addProperty("title", task.title);
                taskJson.addProperty("code", task.code);
                taskJson.addProperty("overview", task.title);
                JsonArray actions = new JsonArray();
                JsonObject action = new JsonObject();
                action.addProperty("name", task.pageTitle == null ? "Done" : task.actionName);
                action.addProperty("style", "PRIMARY");
                action.addProperty("link", task.link);
                action.addProperty("shouldMarkTaskComplete", task.pageTitle == null);
                if (task.pageTitle != null) {
                    action.addProperty("externalLinkPageTitle", task.pageTitle);
                    action.addProperty("shouldLoadInWebview", true);
                }
                actions.add(action);
                taskJson.add("actions", actions);
                taskArray.add(taskJson);
            }
            boolean complete = done == tasks.size();
            JsonObject tierJson = new JsonObject();
            tierJson.addProperty("id", tier.getKey());
            tierJson.addProperty("status", complete ? "COMPLETE" : earlierIncomplete ? "LOCKED" : "IN_PROGRESS");
            tierJson.addProperty("iconUrl", "");
            tierJson.addProperty("code", tier.getValue()[0]);
            tierJson.addProperty("title", tier.getValue()[1]);
            tierJson.addProperty("overview", tier.getValue()[2]);
            tierJson.add("tasks", taskArray);
            JsonObject progress = new JsonObject();
            progress.addProperty("percentageComplete", tasks.isEmpty() ? 100 : done * 100 / tasks.size());
            progress.addProperty("display", done + " of " + tasks.size() + " tasks complete");
            tierJson.add("progress", progress);
            tierArray.add(tierJson);
            earlierIncomplete |= !complete;
            allComplete &= complete;
        }
        JsonObject attributes = new JsonObject();
        attributes.addProperty("status", allComplete ? "COMPLETE" : "IN_PROGRESS");
        attributes.add("tiers", tierArray);
        JsonObject data = new JsonObject();
        data.addProperty("type", "activation-checklist");
        data.add("attributes", attributes);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }

    /** The products of the category asked for (any case), or all of them when no category is given. */
    private MockResponse applicationWorkflow(String category) {
        JsonArray products = new JsonArray();
        for (JsonObject product : depositProducts) {
            if (category == null || category.isEmpty()
                    || product.get("category").getAsString().equalsIgnoreCase(category)) {
                products.add(product);
            }
        }
        JsonObject attributes = new JsonObject();
        attributes.add("products", products);
        attributes.addProperty("productsDisclaimer", productsDisclaimer);
        JsonObject data = new JsonObject();
        data.addProperty("type", "application-workflow");
        data.add("attributes", attributes);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return json(200, body);
    }
}
