package com.talvario.sdk;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvario.sdk.types.MapEvent;
import com.talvario.sdk.types.MapEventDeserializer;
import com.talvario.sdk.types.MapScoredTrip;
import com.talvario.sdk.types.MapTrip;
import com.talvario.sdk.types.MapUnscoredTrip;
import com.talvario.sdk.types.MapWaypoint;
import com.talvario.sdk.types.SimpleLocation;
import com.talvario.sdk.util.GsonHelper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Reads a drive's downloaded results: the gzip file S3Downloader moved into the private
 * "results" directory as driveId.gz, holding the processed drive as JSON; and a drive not yet
 * scored from the gzip file CurrentTripRecorder wrote into "pending", one location per line.
 */
public class MapDataReader {

    private final File resultsDir;
    private final File pendingDir;

    public MapDataReader(Context context) {
        this.resultsDir = context.getDir("results", Context.MODE_PRIVATE);
        this.pendingDir = context.getDir("pending", Context.MODE_PRIVATE);
    }

    /** The scored drive's route and events, or null when it has no results or no waypoints. */
    @Nullable
    public MapScoredTrip getScoredDrive(String driveId) {
        String results = read(driveId);
        if (results == null) {
            return null;
        }
        Gson gson = GsonHelper.getBuilder().registerTypeAdapter(MapEvent.class, new MapEventDeserializer()).create();
        JsonObject json = JsonParser.parseString(results).getAsJsonObject();
        List<MapWaypoint> waypoints = new ArrayList<>();
        double[] box = {90, -90, 180, -180};
        if (json.has("waypoints")) {
            for (JsonElement e : json.getAsJsonArray("waypoints")) {
                JsonObject w = e.getAsJsonObject();
                int[] lineTypes = w.has("line_types") ? gson.fromJson(w.get("line_types"), int[].class) : null;
                MapWaypoint waypoint = new MapWaypoint(w.get("lat").getAsDouble(), w.get("lon").getAsDouble(),
                        gson.fromJson(w.get("ts"), Date.class), number(w, "avg_speed_kmh"), number(w, "max_speed_kmh"),
                        number(w, "speed_limit_kmh"), (int) number(w, "phone_distraction_ms"), lineTypes,
                        w.has("is_estimated") && w.get("is_estimated").getAsBoolean());
                waypoints.add(waypoint);
                include(box, waypoint.lat, waypoint.lon);
            }
        }
        if (waypoints.isEmpty()) {
            return null;
        }
        List<MapEvent> events = new ArrayList<>();
        JsonArray array = json.has("events") ? json.getAsJsonArray("events") : new JsonArray();
        for (JsonElement e : array) {
            events.add(gson.fromJson(e, MapEvent.class));
        }
        return new MapScoredTrip(new MapTrip.BoundingBox(box[0], box[1], box[2], box[3]), waypoints, events);
    }

    /** The locations recorded for a drive not yet scored, or null when it has none. */
    @Nullable
    public MapUnscoredTrip getPendingDrive(String driveId) {
        File file = new File(pendingDir, driveId + ".gz");
        if (!file.exists()) {
            return null;
        }
        Gson gson = GsonHelper.getGson();
        List<SimpleLocation> locations = new ArrayList<>();
        double[] box = {90, -90, 180, -180};
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                new GZIPInputStream(new FileInputStream(file)), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.isEmpty() || "null".equals(line)) {
                    continue;
                }
                SimpleLocation location = gson.fromJson(line, SimpleLocation.class);
                locations.add(location);
                include(box, location.getLatitude(), location.getLongitude());
            }
        } catch (IOException e) {
            CLog.w("MapDataReader", "cannot read pending drive " + driveId + ": " + e.getMessage());
            return null;
        }
        return locations.isEmpty() ? null
                : new MapUnscoredTrip(new MapTrip.BoundingBox(box[0], box[1], box[2], box[3]), locations);
    }

    private static double number(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsDouble() : -1;
    }

    private static void include(double[] box, double lat, double lon) {
        box[0] = Math.min(box[0], lat);
        box[1] = Math.max(box[1], lat);
        box[2] = Math.min(box[2], lon);
        box[3] = Math.max(box[3], lon);
    }

    /** The results JSON of the drive, or null when it has none or the file cannot be read. */
    @Nullable
    String read(String driveId) {
        File file = new File(resultsDir, driveId + ".gz");
        if (!file.exists()) {
            return null;
        }
        {
            try (InputStream in = new GZIPInputStream(new FileInputStream(file))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                CLog.w("MapDataReader", "cannot read results of " + driveId + ": " + e.getMessage());
                return null;
            }
        }
    }
}
