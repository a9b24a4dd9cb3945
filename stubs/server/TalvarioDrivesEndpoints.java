// Part of the back end's stand-in (see MarketplaceServer): the telematics SDK's drive calls
// (DriveListTask, DriveLabelsTask, SetDriveLabelsTask, AppServerAwsTokensTask), answered from state
// kept here: the drives each telematics account has, the labels its user gave them, and the
// temporary storage tokens handed out; and a recorded drive's upload: the sensor engine's tick files
// (their lines kept) and the SDK's notice that its uploads are complete (AppServerNotifyDataUploadTask), upon which
// each drive recorded in them that has ended is processed into the account's drive list.
// The caller is the account signed in under the request's session (TalvarioSdkEndpoints).
package server;

import static server.MarketplaceServer.json;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

public final class TalvarioDrivesEndpoints {
    public static final String DRIVE_LIST_PATH = "/mobile/v3/get_drive_list";
    public static final String DRIVE_LABELS_PATH = "/mobile/v3/get_drive_labels";
    public static final String SET_DRIVE_LABELS_PATH = "/mobile/v3/set_drive_labels";
    public static final String AWS_TOKENS_PATH = "/mobile/v3/get_aws_tokens";
    /** The sensor engine's tick file upload (a bzip2 body, its file name in a header). */
    public static final String TICK_UPLOAD_PATH = "/mobile-upload/v1/upload";
    public static final String NOTIFY_DATA_UPLOAD_PATH = "/mobile/v3/notify_data_upload";

    /** The SDK's error code (error_code of an error body) for a request without a valid session. */
    static final int NOT_AUTHORIZED = 2;

    private static final class Drive {
        final String accountId;
        final JsonObject summary;
        String label;
        long labelSequence;

        Drive(String accountId, JsonObject summary) {
            this.accountId = accountId;
            this.summary = summary;
        }
    }

    private final TalvarioSdkEndpoints signIn;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Drive> drives = new LinkedHashMap<>();
    /** The tick lines each account uploaded, and those its device has since told the server of. */
    private final Map<String, List<String>> uploadedTicks = new LinkedHashMap<>();
    private final Map<String, Integer> notifiedTicks = new LinkedHashMap<>();
    private long processingSequence;
    private long labelSequence;

    TalvarioDrivesEndpoints(TalvarioSdkEndpoints signIn) {
        this.signIn = signIn;
    }

    /** Adds a processed drive to the account; returns its drive id. */
    public synchronized String addDrive(TalvarioSdkEndpoints.Account account, Date start, Date end,
            String fromLocality, String toLocality, float distanceKm) {
        String driveId = "drive-" + (drives.size() + 1);
        addDrive(driveId, account.accountId, start, end, fromLocality, toLocality, distanceKm);
        return driveId;
    }

    private void addDrive(String driveId, String accountId, Date start, Date end, String fromLocality,
            String toLocality, float distanceKm) {
        JsonObject summary = new JsonObject();
        summary.addProperty("drive_id", driveId);
        summary.addProperty("processing_sequence", ++processingSequence);
        summary.addProperty("tz", "Australia/Sydney");
        summary.add("start", position(start, fromLocality));
        summary.add("end", position(end, toLocality));
        summary.addProperty("distance_mapmatched_km", distanceKm);
        summary.addProperty("trip_state", "COMPLETE");
        summary.addProperty("classification_label", "DRIVER");
        summary.addProperty("primary_driver", true);
        drives.put(driveId, new Drive(accountId, summary));
    }

    /** The label the drive's user gave it, or null. */
    public synchronized String labelOf(String driveId) {
        Drive drive = drives.get(driveId);
        return drive == null ? null : drive.label;
    }

    MockResponse answer(RecordedRequest request, String path) {
        path = path.replaceFirst("^/+", "/");
        switch (path) {
            case DRIVE_LIST_PATH:
            case DRIVE_LABELS_PATH:
            case SET_DRIVE_LABELS_PATH:
            case AWS_TOKENS_PATH:
            case TICK_UPLOAD_PATH:
            case NOTIFY_DATA_UPLOAD_PATH:
                break;
            default:
                return null;
        }
        String accountId = signIn.sessionAccount(request.getHeader("X-Cmt-Session-id"));
        if (accountId == null) {
            return TalvarioSdkEndpoints.error(401, NOT_AUTHORIZED, "No signed-in session");
        }
        switch (path) {
            case DRIVE_LIST_PATH:
                return driveList(accountId, sequence(request, "processing_sequence"));
            case DRIVE_LABELS_PATH:
                return labels(accountId, sequence(request, "label_sequence"));
            case SET_DRIVE_LABELS_PATH:
                return setLabels(accountId, request);
            case TICK_UPLOAD_PATH:
                return uploadTicks(accountId, request);
            case NOTIFY_DATA_UPLOAD_PATH:
                return notifyDataUpload(accountId);
            default:
                return awsTokens();
        }
    }

    /** The account's drives processed after the sequence the client sends. */
    private synchronized MockResponse driveList(String accountId, long after) {
        JsonArray list = new JsonArray();
        long latest = after;
        for (Drive drive : drives.values()) {
            long sequence = drive.summary.get("processing_sequence").getAsLong();
            if (drive.accountId.equals(accountId) && sequence > after) {
                list.add(drive.summary);
                latest = Math.max(latest, sequence);
            }
        }
        JsonObject response = new JsonObject();
        response.add("drives", list);
        response.addProperty("processing_sequence", latest);
        return json(200, response);
    }

    /** The labels of the account's drives set after the sequence the client sends. */
    private synchronized MockResponse labels(String accountId, long after) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Drive> entry : drives.entrySet()) {
            Drive drive = entry.getValue();
            if (drive.accountId.equals(accountId) && drive.label != null && drive.labelSequence > after) {
                list.add(label(entry.getKey(), drive));
            }
        }
        JsonObject response = new JsonObject();
        response.add("drive_labels", list);
        response.addProperty("label_sequence", labelSequence);
        return json(200, response);
    }

    /** Stores the labels sent for the account's own drives and answers with them as stored. */
    private synchronized MockResponse setLabels(String accountId, RecordedRequest request) {
        JsonArray stored = new JsonArray();
        JsonElement body = JsonParser.parseString(request.getBody().readUtf8());
        JsonElement sent = body.isJsonObject() ? body.getAsJsonObject().get("drive_labels") : null;
        List<JsonElement> items = new ArrayList<>();
        if (sent != null && sent.isJsonArray()) {
            sent.getAsJsonArray().forEach(items::add);
        }
        for (JsonElement item : items) {
            JsonObject label = item.getAsJsonObject();
            String driveId = label.get("drive_id").getAsString();
            Drive drive = drives.get(driveId);
            if (drive != null && drive.accountId.equals(accountId)) {
                drive.label = label.get("label").getAsString();
                drive.labelSequence = ++labelSequence;
                stored.add(label(driveId, drive));
            }
        }
        JsonObject response = new JsonObject();
        response.add("drive_labels", stored);
        response.addProperty("label_sequence", labelSequence);
        return json(200, response);
    }

    /** Keeps the lines of an uploaded tick file (bzip2-compressed as the engine sends it). */
    private synchronized MockResponse uploadTicks(String accountId, RecordedRequest request) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new BZip2CompressorInputStream(request.getBody().inputStream()), StandardCharsets.UTF_8))) {
            List<String> ticks = uploadedTicks.computeIfAbsent(accountId, id -> new ArrayList<>());
            reader.lines().filter(line -> !line.isEmpty()).forEach(ticks::add);
        } catch (IOException e) {
            return json(400, MarketplaceServer.errorBody("400", "Not a bzip2 tick file"));
        }
        return new MockResponse().setResponseCode(200);
    }

    /** The device tells that its uploads are complete: what the account uploaded so far counts as delivered. */
    private synchronized MockResponse notifyDataUpload(String accountId) {
        notifiedTicks.put(accountId, uploadedTicks.getOrDefault(accountId, new ArrayList<>()).size());
        addRecordedDrives(accountId);
        return json(200, new JsonObject());
    }

    /**
     * Processes the drives recorded in the account's delivered ticks: a drive runs from its start tick (its
     * drive id at level HIGH) to its stop tick (level LOW), over the distance between the GPS fixes (lat, lon)
     * taken in that time. A drive already in the list is not added again; one not yet stopped waits.
     */
    private void addRecordedDrives(String accountId) {
        List<JsonObject> ticks = new ArrayList<>();
        for (String line : deliveredTicks(accountId)) {
            try {
                ticks.add(JsonParser.parseString(line).getAsJsonObject());
            } catch (RuntimeException notAJsonTick) {
                // Not a tick this server reads.
            }
        }
        Map<String, Long> starts = new LinkedHashMap<>();
        for (JsonObject tick : ticks) {
            if (!tick.has("drive_id") || !tick.has("level")) {
                continue;
            }
            String driveId = tick.get("drive_id").getAsString();
            long ts = tick.get("ts").getAsLong();
            if ("HIGH".equals(tick.get("level").getAsString())) {
                starts.putIfAbsent(driveId, ts);
            } else if (starts.containsKey(driveId) && !drives.containsKey(driveId)) {
                long start = starts.get(driveId);
                List<JsonObject> fixes = new ArrayList<>();
                for (JsonObject fix : ticks) {
                    if (fix.has("lat") && fix.has("lon") && fix.get("ts").getAsLong() >= start && fix.get("ts").getAsLong() <= ts) {
                        fixes.add(fix);
                    }
                }
                fixes.sort(java.util.Comparator.comparingLong(fix -> fix.get("ts").getAsLong()));
                double km = 0;
                for (int i = 1; i < fixes.size(); i++) {
                    km += kilometres(fixes.get(i - 1), fixes.get(i));
                }
                addDrive(driveId, accountId, new Date(start), new Date(ts), null, null, (float) km);
            }
        }
    }

    /** The great-circle distance between two fixes, in kilometres. */
    private static double kilometres(JsonObject from, JsonObject to) {
        double lat1 = Math.toRadians(from.get("lat").getAsDouble());
        double lat2 = Math.toRadians(to.get("lat").getAsDouble());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(to.get("lon").getAsDouble() - from.get("lon").getAsDouble());
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371.0088 * Math.asin(Math.sqrt(a));
    }

    /** The tick lines the account uploaded and then notified the server of. */
    public synchronized List<String> deliveredTicks(TalvarioSdkEndpoints.Account account) {
        return deliveredTicks(account.accountId);
    }

    private List<String> deliveredTicks(String accountId) {
        List<String> ticks = uploadedTicks.getOrDefault(accountId, new ArrayList<>());
        return new ArrayList<>(ticks.subList(0, notifiedTicks.getOrDefault(accountId, 0)));
    }

    /** Temporary storage credentials, valid for an hour. */
    private MockResponse awsTokens() {
        JsonObject tokens = new JsonObject();
        tokens.addProperty("access_key", "ASIA" + Long.toHexString(random.nextLong()).toUpperCase(Locale.US));
        tokens.addProperty("secret_key", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
        tokens.addProperty("session_token", Long.toHexString(random.nextLong()));
        tokens.addProperty("expiration", date(new Date(System.currentTimeMillis() + 3_600_000L)));
        return json(200, tokens);
    }

    private static JsonObject label(String driveId, Drive drive) {
        JsonObject label = new JsonObject();
        label.addProperty("drive_id", driveId);
        label.addProperty("label", drive.label);
        label.addProperty("label_sequence", drive.labelSequence);
        return label;
    }

    private static JsonObject position(Date ts, String locality) {
        JsonObject position = new JsonObject();
        position.addProperty("ts", date(ts));
        position.addProperty("locality", locality);
        return position;
    }

    private static String date(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(date);
    }

    private static long sequence(RecordedRequest request, String name) {
        String value = request.getRequestUrl() == null ? null : request.getRequestUrl().queryParameter(name);
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
