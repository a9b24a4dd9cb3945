package com.talvario.sdk;

import android.content.Context;

import androidx.annotation.Nullable;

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
class MapDataReader {

    private final File resultsDir;

    MapDataReader(Context context) {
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
