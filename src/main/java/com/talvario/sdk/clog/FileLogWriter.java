/*
 * Writes formatted log lines to one active file in the write directory and turns full files into
 * compressed archives in the upload directory. write2 opens the file lazily through getWriter, and
 * each line is rendered by the RAW or JSON formatter chosen at construction, together with the
 * device info and the current file index. The file index is a counter kept in SharedPreferences
 * and raised only when a new active file is created, which then gets an open line first. The
 * caller checks needsRotation and calls rotate, which writes a close line, closes the writer and
 * runs finalizeRotation to compress, move and clean up. write2, finalizeRotation, flush and rotate
 * throw unless called from the thread that built the writer.
 */
package com.talvario.sdk.clog;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.CLog;
import com.talvario.sdk.Clock;
import com.talvario.sdk.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

class FileLogWriter implements LogWriter {
    private final File uploadDir;
    private final File writeDir;
    private final SharedPreferences prefs;
    private OutputStreamWriter writer;
    /**
     * Most recent entry given to write2; the open and close lines are built from it, and flush
     * does nothing until it is set.
     */
    private LogEntry lastEntry;
    /**
     * Id of the constructing thread; assertSingleThread compares each guarded call against it.
     */
    private final long threadId;
    @NonNull
    private final DeviceInfo deviceInfo;
    @NonNull
    private final LogFormat logFormat;
    @NonNull
    private final LogLineFormatter formatter;
    /**
     * Stamped on every line, reloaded from SharedPreferences on each open and raised only when a
     * new active file starts, so all lines of one file share it.
     */
    private long fileIndex = 0;

    FileLogWriter(@NonNull File writeDir, @NonNull File uploadDir, @NonNull
            SharedPreferences prefs, @NonNull LogFormat logFormat, @NonNull DeviceInfo deviceInfo) {
        this.writeDir = writeDir;
        this.uploadDir = uploadDir;
        this.prefs = prefs;
        this.logFormat = logFormat;
        LogLineFormatter tmpFormatter = null;
        switch (logFormat) {
            case RAW:
                tmpFormatter = new RawLogFormatter();
                break;
            case JSON:
                tmpFormatter = new JsonLogFormatter();
                break;
            default:
                CLog.w("CLogger", "Unexpected logformat " + logFormat);
                // Defaults to null
        }
        this.formatter = tmpFormatter;
        this.deviceInfo = deviceInfo;
        threadId = Thread.currentThread().getId();
        FileUtils.dumpDirList("CLogger", uploadDir, "log-upload");
        FileUtils.dumpDirList("CLogger", writeDir, "log-write");
    }

    private void assertSingleThread() {
        if (threadId != Thread.currentThread().getId()) {
            throw new RuntimeException("CLogger supports single-threaded access. Called from thread "
                    + Thread.currentThread().getId() + " instead of " + threadId);
        }
    }

    @Override
    public void write2(@NonNull LogEntry entry) {
        assertSingleThread();
        // Set before getWriter so that, when this write creates a new file, the open line is built
        // from this entry; the JSON formatter reads its user id and stack from it.
        lastEntry = entry;
        try {
            getWriter().write(this.formatter.formatEntry(entry, deviceInfo, fileIndex));
        } catch (IOException e) {
            // Only IOExceptions are caught; a failed WARN or ERROR line is reported to logcat and
            // any other level is dropped.
            if (entry.level == CLogLevel.WARN ||
                    entry.level == CLogLevel.ERROR) {
                // we are at risk of logging the failure cascade of failing to log,
                // but we have to try.
                Log.e("CLogger", "Failed to write " + entry.level + " log line " + entry.tag + " " + e);
            }
            // other levels fail silently
        }
    }

    /**
     * Compresses the active file into the upload directory and cleans up
     * the write directory. Called during log rotation, after the writer
     * has been closed.
     */
    @Override
    public void finalizeRotation() {
        assertSingleThread();
        File activeFile = getActiveFile();
        if (activeFile.exists()) {
            File newFile = newArchiveFile();
            // The rotation happens while the Active log file is already closed
            FileUtils.compressFile("CLogger", activeFile, newFile, CLogConstants.CLOG_BUFFER_SIZE);
            activeFile.delete();
            // Compression writes into the write directory first, then the archive is moved under
            // the same name into the upload directory.
            File target = new File(uploadDir, newFile.getName());
            // A failed move is retried once after a one-second pause; if that also fails only a
            // warning is logged.
            if (!newFile.renameTo(target)) {
                // this is a logging failure so the only thing we can do is retry
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    Log.e("CLogger", "finalizeRotation", ex);
                }
                if (newFile.renameTo(target)) {
                    Log.i("CLogger", "Rotation succeeded on second attempt");
                } else {
                    Log.w("CLogger", "Rotation failed on second attempt! File will be deleted");
                }
            }
            Log.d("CLogger", "rotate: " + target.getAbsolutePath() + " " + target.getName());
        }
        // The log is closed now, so it's a good time to clean up stray files too.
        int removed = FileUtils.cleanDir("CLogger", writeDir);
        if (removed > 0) {
            Log.i("CLogger", "Successfully deleted " + removed + " old files in write directory");
        }
    }

    @Override
    public boolean needsRotation() {
        File file = getActiveFile();
        if (!file.exists()) {
            return false;
        }
        // On-disk length, so bytes still held in the writer's buffer are not counted.
        long size = file.length();
        final boolean result = (size >= 5221376L);
        Log.v("CLogger", "needsRotation " + result);
        return result;
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    OutputStreamWriter getWriter() throws IOException {
        if (writer == null) {
            Log.d("CLogger", "write: opening log file");
            File file = getActiveFile();
            boolean need_footer = false;
            // Checked before openWriter, because opening in append mode creates the file; a
            // missing file means this open starts a new log file.
            if (!file.exists()) {
                need_footer = true;
            }
            // With 4 stored and no active file, the index becomes 5, is saved, and the open line
            // and every later line carry 5; with the file present it stays 4.
            fileIndex = prefs.getLong("clog_file_index_key", 0);
            writer = openWriter(file);
            if (need_footer) {
                // Write the header. This is a best-effort with the values we have.
                // There can be persisted log lines at this time which we couldn't
                // report, so the timestamp in this header entry can be off.
                fileIndex++;
                prefs.edit().putLong("clog_file_index_key", fileIndex).apply();
                Log.d("CLogger", "getWriter: writing header index=" + fileIndex);
                writer.write(this.formatter.formatTaggedEntry(
                        "CLogger", lastEntry, true, deviceInfo, fileIndex));
            } else {
                Log.d("CLogger", "getWriter: re-opened index=" + fileIndex);
            }
        }
        return writer;
    }

    @Override
    public void flush() throws IOException {
        assertSingleThread();
        // After a rotate this reopens the file, so a flush can start a new file with its own open
        // line.
        if (lastEntry != null) {
            getWriter().flush();
        }
    }

    @Override
    public void rotate() throws IOException {
        assertSingleThread();
        Log.d("CLogger", "rotate start");
        // Does nothing when no file is open; afterwards writer is null, so the next write or flush
        // opens a fresh file with a new index.
        if (writer != null) {
            writer.write(this.formatter.formatTaggedEntry(
                    "CLogger", lastEntry, false, deviceInfo, fileIndex));
            writer.flush();
            writer.close();
            writer = null;
            finalizeRotation();
        }
    }

    private OutputStreamWriter openWriter(File file) throws FileNotFoundException {
        return new OutputStreamWriter(new BufferedOutputStream(
                new FileOutputStream(file, true)));
    }

    @Override
    public LogFormat getFormat() {
        return this.logFormat;
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    File newArchiveFile() {
        return new File(writeDir, Clock.now() + ".bz2");
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    File getActiveFile() {
        // Fixed name, so only one active file exists at a time and a later run appends to the same
        // one.
        return new File(writeDir, "clog");
    }
}
