/*
 * Writes each drive's incoming locations, one JSON line per location, to a raw file named after
 * the drive tag in the app's private pending directory. When the drive ends, it rewrites that file
 * as a thinned gzip file and deletes the raw one. Callers pass TaggedLocation items to enqueue,
 * which feeds a queue drained by a single lazily started background thread. That thread alone runs
 * processStateChange and the open, write, close and compress steps, so only it touches the writer,
 * the current file and the current drive id. A location whose tag differs from the current drive
 * starts a new file; a null location with the current tag ends the drive.
 */
package com.talvario.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talvario.sdk.types.SimpleLocation;
import com.talvario.sdk.util.FileUtils;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.Sp;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.GZIPOutputStream;

/**
 * Records locations of the in-progress drive to the file system.
 *
 * The locations are recorded in uncompressed form as they arrive. When recording of a drive stops, the log is then
 * compressed and filtered.
 */
final class CurrentTripRecorder {
    private static final String TAG = "CurrentTripRecorder";
    private static CurrentTripRecorder instance;
    /**
     * Hand-off between enqueue callers and the processor thread; take() blocks that thread until
     * an item arrives.
     */
    private final LinkedBlockingQueue<TaggedLocation> queue = new LinkedBlockingQueue<>();

    /**
     * Holds the application context, so the long-lived singleton does not keep a shorter-lived
     * context alive.
     */
    private final Context context;
    private File pendingDir;
    /**
     * Open writer for the current raw file. It is null when no drive is open or the file could not
     * be opened, which turns writes and the close-time compression into no-ops.
     */
    private OutputStreamWriter writer;
    private File currentDriveFile;
    /**
     * Tag of the drive being recorded. It is also the raw file name, and the compressed file adds
     * .gz to it.
     */
    private String currentDriveId;
    private Thread processorThread;

    private CurrentTripRecorder(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Singleton provider
     *
     * @return the CurrentTripRecorder
     */
    static synchronized CurrentTripRecorder getInstance(Context context) {
        // Synchronized, so concurrent first calls create a single instance.
        if (instance == null) {
            instance = new CurrentTripRecorder(context);
        }
        return instance;
    }

    /**
     * Queue up a location
     */
    void enqueue(TaggedLocation sc) {
        // clear out undelivered events
        int size = queue.size();
        // Items the processor has not yet taken are discarded before the new item is added.
        if (size > 0) {
            CLog.w(TAG, "clearing queue, size=" + size);
            queue.clear();
        }
        queue.add(sc);
        // Checked and started under the instance lock, so concurrent callers start at most one
        // processor thread.
        synchronized (this) {
            if (processorThread == null) {
                CLog.i(TAG, "Starting StateChangeProcessor");
                processorThread = new Thread(new ProcessorLoop(), "CurrentTripProcessor");
                processorThread.start();
            }
        }
    }


    /**
     * Handles three cases. The same tag with a null location closes and compresses the drive. The
     * same tag with a location appends it. Any other tag closes the previous drive, opens a file
     * named by the new tag and writes the location. Example: for items A, A, B, the first opens A
     * and writes, the second appends to A, and B compresses A and opens B.
     */
    private void processStateChange(TaggedLocation scc) {
        if (currentDriveId != null && currentDriveId.equals(scc.tag)) {
            if (scc.location == null) {
                closeCurrentDriveFile();
                CLog.i(TAG, "Closed " + currentDriveId);
                currentDriveId = null;
            } else {
                String json = GsonHelper.getGson().toJson(scc.location, SimpleLocation.class);
                writeToCurrentDriveFile(json);
            }
        } else {
            closeCurrentDriveFile();
            currentDriveId = scc.tag;
            openCurrentDriveFile();
            String json = GsonHelper.getGson().toJson(scc.location, SimpleLocation.class);
            writeToCurrentDriveFile(json);
        }
    }

    /**
     * Resolved once and cached; Context.getDir creates the directory if it does not exist.
     * Synchronized because deleteDrive and clearPendingDir can reach it from threads other than
     * the processor.
     */
    private synchronized File getPendingDir() {
        if (pendingDir == null) {
            pendingDir = context.getDir("pending", Context.MODE_PRIVATE);
        }
        return pendingDir;
    }

    private void openCurrentDriveFile() {
        CLog.v(TAG, "openCurrentDriveFile");
        currentDriveFile = new File(getPendingDir(), currentDriveId);
        try {
            // FileOutputStream truncates an existing file of this name, so reusing a tag starts
            // its raw log from empty.
            FileOutputStream fos = new FileOutputStream(currentDriveFile);
            writer = new OutputStreamWriter(new BufferedOutputStream(fos));
        } catch (FileNotFoundException e) {
            CLog.e(TAG, "Could not open current drive file", e);
            writer = null;
            currentDriveFile = null;
        }
    }

    private void writeToCurrentDriveFile(String s) {
        if (writer != null) {
            try {
                // Each record ends with a newline so compression can count and copy records line
                // by line. Flushing after every record keeps the file on disk current.
                writer.write(s + "\n");
                writer.flush();
            } catch (IOException e) {
                CLog.e(TAG, "writeToCurrentDriveFile", e);
            }
        }
    }

    /**
     * Reads the raw file twice, first to count lines and then to copy an evenly spread subset into
     * <id>.gz, and then deletes the raw file. Read or write failures surface as IOException to
     * closeCurrentDriveFile.
     */
    private void compressCurrentDriveFile() throws IOException {
        CLog.v(TAG, "compressCurrentDriveFileWithFiltering");
        String line;
        BufferedReader reader;

        // first, count number of records in file
        reader = new BufferedReader(new InputStreamReader(new FileInputStream(currentDriveFile)));
        line = reader.readLine();
        int numLines = 0;
        while (line != null) {
            numLines++;
            line = reader.readLine();
        }
        reader.close();

        int maxViewLocations = Sp.getPreferenceAsPositiveInteger(Sp.get(), 250, "max_view_locations", "250");
        // work out the step between kept locations
        float keep = 1;
        if (numLines > maxViewLocations) {
            keep = (numLines * 1.0f) / maxViewLocations;
        }

        int totalCount = 0;

        // loop through, counting as we go, and writing the record if needed
        reader = new BufferedReader(new InputStreamReader(new FileInputStream(currentDriveFile)));
        File gzFile = new File(getPendingDir(), currentDriveId + ".gz");
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(gzFile))));
        line = reader.readLine();
        float keepCounter = 0;
        while (line != null) {
            // always keep the first and last locations
            if (totalCount == 0 || totalCount == (numLines - 1) || totalCount == Math.floor(keepCounter)) {
                writer.write(line + "\n");
                keepCounter += keep;
            }
            line = reader.readLine();
            totalCount++;
        }

        reader.close();
        // Closing the gzip writer finishes the compressed stream, so the .gz file is complete
        // before the raw log is removed.
        writer.close();
        CLog.v(TAG, "compressCurrentDriveFileWithFiltering before=" + numLines + " after=" + totalCount + " skip=" + keep);

        // delete uncompressed log
        currentDriveFile.delete();
    }

    /**
     * The raw writer is flushed and closed before compression re-reads the same file; with no
     * writer, nothing is compressed. The finally block clears the writer and file even after a
     * failure, so the next drive starts from fresh state.
     */
    private void closeCurrentDriveFile() {
        CLog.v(TAG, "closeCurrentDriveFile");
        try {
            if (writer != null) {
                writer.flush();
                writer.close();
                compressCurrentDriveFile();
            }
        } catch (FileNotFoundException e) {
            CLog.w(TAG, "closeCurrentDriveFile " + e.getMessage());
        } catch (IOException e) {
            CLog.e(TAG, "closeCurrentDriveFile writer close", e);
        } finally {
            writer = null;
            currentDriveFile = null;
        }
    }

    /**
     * Removes both the compressed and the raw log for driveId, and logs only when at least one of
     * them was deleted.
     */
    public void deleteDrive(String driveId) {
        File logCompressed = new File(getPendingDir(), driveId + ".gz");
        File logRaw = new File(getPendingDir(), driveId);
        boolean deletedLogCompressed = logCompressed.delete();
        boolean deletedLogRaw = logRaw.delete();
        if (deletedLogCompressed || deletedLogRaw) {
            CLog.i(TAG, "delete driveId=" + driveId + " raw=" + deletedLogRaw + " gzip=" + deletedLogCompressed);
        }
    }

    /**
     * Handles items strictly in queue order; an interrupt ends the loop and with it the thread.
     */
    private class ProcessorLoop implements Runnable {
        @Override
        public void run() {
            TaggedLocation scc;
            try {
                while (true) {
                    scc = queue.take();
                    processStateChange(scc);
                }
            } catch (InterruptedException e) {
                CLog.w(TAG, "StateChangeProcessor interrupted");
            }
        }
    }

    /**
     * Empties the pending directory, which holds both raw and .gz drive logs.
     */
    void clearPendingDir() {
        FileUtils.cleanDir(TAG, getPendingDir());
    }
}
