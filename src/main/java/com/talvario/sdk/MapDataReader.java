package com.talvario.sdk;

import android.content.Context;

import androidx.annotation.Nullable;

import com.talvario.sdk.types.MapEvent;
import com.talvario.sdk.types.MapEventDeserializer;
import com.talvario.sdk.types.MapScoredTrip;
import com.talvario.sdk.types.MapTrip;
import com.talvario.sdk.types.MapUnscoredTrip;
import com.talvario.sdk.util.GsonHelper;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * Reads a drive's downloaded results: the gzip file S3Downloader moved into the private
 * "results" directory as driveId.gz, holding the processed drive as JSON.
 */
public class MapDataReader {

    private final File resultsDir;

    public MapDataReader(Context context) {
        this.resultsDir = context.getDir("results", Context.MODE_PRIVATE);
    }

    /** The results JSON of the drive, or null when it has none or the file cannot be read. */
    @Nullable
    String read(String driveId) {
        File file = new File(resultsDir, driveId + ".gz");
        if (!file.exists()) {
            return null;
        }
        {
            try (InputStream fileIn = new FileInputStream(file); InputStream in = new GZIPInputStream(fileIn)) {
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

    /** The scored route (waypoints and events) in the drive's results, or null when it has none. */
    @Nullable
    public MapTrip getScoredDrive(String driveId) {
        return parse(driveId, MapScoredTrip.class);
    }

    /** The recorded locations in the results of a drive not scored yet, or null when it has none. */
    @Nullable
    public MapTrip getPendingDrive(String driveId) {
        return parse(driveId, MapUnscoredTrip.class);
    }

    @Nullable
    private <T extends MapTrip> T parse(String driveId, Class<T> type) {
        String results = read(driveId);
        if (results == null) {
            return null;
        }
        try {
            return GsonHelper.getBuilder().registerTypeAdapter(MapEvent.class, new MapEventDeserializer())
                    .create().fromJson(results, type);
        } catch (JsonParseException e) {
            CLog.w("MapDataReader", "cannot parse results of " + driveId + ": " + e.getMessage());
            return null;
        }
    }
}
