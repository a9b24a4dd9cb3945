/*
 * Tracks which datasets belong to which drives in a "datasets" table. Rows are pruned once a
 * helper judges them uploaded, and the drive can optionally be deleted too. pruneUploadedRows
 * collects base file names from two app-private directories, gets a timestamp from the helper and
 * checks each row against it. addDataset inserts rows, and both database steps lock on this
 * object. getInstance lazily creates one shared instance, and notifyBackend reports whether the
 * app-server request succeeded.
 */
package com.talvario.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.internal.backendnotifier.BackendNotifierHelperKt;
import com.talvario.sdk.internal.types.NetworkResultStatus;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

class TickNotifier {
    private final static String[] DATASET_COLUMNS = {"dataset", "drive_id", "is_sent", "ts"};
    private final File dataDir;
    private final File uploadsDir;
    private final Context context;

    private static TickNotifier instance;

    @VisibleForTesting
    TickNotifier(Context ctx) {
        // Two app-private directories whose file names feed pruneUploadedRows.
        this.dataDir = ctx.getDir("fil", Context.MODE_PRIVATE);
        this.uploadsDir = ctx.getDir("uploads", Context.MODE_PRIVATE);
        // ensure db is created
        DriveDb.get(ctx);
        this.context = ctx.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance from the environment's
     * context.
     */
    static synchronized TickNotifier getInstance(CoreEnv env) {
        if (instance == null) {
            instance = new TickNotifier(env.getContext());
        }
        return instance;
    }


    /**
     * Builds a new request on each call; any status other than SUCCESS returns false.
     */
    private boolean notifyAppServer() {
        final NetworkResultStatus result = new AppServerNotifyDataUploadTask(context).makeRequest();
        if (result == NetworkResultStatus.SUCCESS) {
            CLog.i("TickBackendNotifier", "notifyBackendViaAppServer success");
            return true;
        } else {
            return false;
        }
    }

    void pruneUploadedRows() {
        HashSet<String> files = new HashSet<>();

        addFilenames(files, dataDir.listFiles(), "raw");
        addFilenames(files, uploadsDir.listFiles(), "upload");
        Long mostRecentTickTimeStamp = BackendNotifierHelperKt.getOldestTickTimeStamp(files);
        Cursor cursor = null;
        // Read once per call, before the lock is taken.
        boolean deleteTripAfterUpload = InternalConfiguration.get(context).isDeleteTripAfterUpload();

        synchronized (this) {
            try {
                cursor = getDb2().query("datasets", DATASET_COLUMNS,
                        null, null, null, null, null);
                while (cursor.moveToNext()) {
                    final String dataSet = cursor.getString(0);
                    final String driveId = cursor.getString(1);

                    // Rows are deleted one by one while the cursor is open; with the config flag
                    // set, the drive with that row's drive_id is deleted as well.
                    if (BackendNotifierHelperKt.isDatasetUploaded(dataSet, mostRecentTickTimeStamp)) {
                        CLog.i("TickBackendNotifier", "Deleted row, dataset=" + dataSet + " driveId=" + driveId
                                + " rows=" + getDb2().delete("datasets", "dataset = ?", new String[]{dataSet}));
                        if (deleteTripAfterUpload) {
                            DriveDb.get(context).delete(driveId);
                        }
                    } else {
                        CLog.v("TickBackendNotifier", "Keeping row, dataset=" + dataSet + " driveId=" + driveId);
                    }
                }
            } catch (Exception e) {
                // Any failure is logged and ends the pass; the cursor is still closed.
                CLog.e("TickBackendNotifier", "syncDatasetsTable", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    void addDataset(@NonNull String dataSet, @NonNull String driveId) {
        CLog.i("TickBackendNotifier", "addDataset: inserting " + dataSet + " " + driveId);
        if (dataSet == null || driveId == null) {
            return;
        }

        try {
            // Each row gets the dataset, the drive_id and the current time; is_sent is not set
            // here.
            ContentValues values = new ContentValues();
            values.put("dataset", dataSet);
            values.put("drive_id", driveId);
            values.put("ts", Clock.now());
            synchronized (this) {
                getDb2().insert("datasets", null, values);
            }
        } catch (Exception e) {
            CLog.e("TickBackendNotifier", "addDataset", e);
        }
    }

    /**
     * Keeps the text before the first dot, e.g. "abc.raw.gz" becomes "abc", and the set drops
     * duplicates; name is used only in the log.
     */
    private void addFilenames(Set<String> allFiles, File[] filelist, String name) {
        for (File f : filelist) {
            String parsed = f.getName();
            if (parsed.contains(".")) {
                String[] split = parsed.split("[.]");
                if (split.length > 0) {
                    parsed = split[0];
                }
            }
            CLog.v("TickBackendNotifier", "addFilenames " + name + " " + parsed + " name=" + f.getName());
            allFiles.add(parsed);
        }
    }

    private SQLiteDatabase getDb2() {
        return DriveDb.get(context).getDb();
    }

    boolean notifyBackend() {
        return notifyAppServer();
    }
}
