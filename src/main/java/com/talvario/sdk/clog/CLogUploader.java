/*
 * Ships the compressed logs waiting in a private app directory to a remote endpoint, one POST per
 * file. uploadWaitingLogs is the entry point: it checks for an API key, lists the .bz2 files,
 * builds an HTTP client and request builder with initClients, and sends files in listing order
 * until one fails. It then drops the clients with resetClients and reports whether any .bz2 files
 * remain. uploadFile needs initClients to have run first, and it deletes a file after a success or
 * a 4xx reply.
 */
package com.talvario.sdk.clog;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.CLog;
import com.talvario.sdk.CoreEnv;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.util.FileUtils;
import com.dynatrace.android.callback.OkCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.OkHttpClient;
/**
 * Uploads rotated device log files to the remote logging server.
 */
public class CLogUploader {

    private static final String TAG = "CLogUploader";
    private final String baseUrl;
    private final File logDir;
    @Nullable
    private OkHttpClient httpClient;
    @Nullable
    private PassThruRequester.CmtRequestBuilder requestBuilder;
    private final CoreEnv env;

    public CLogUploader(CoreEnv env) {
        this(env,
                env.getContext().getDir("logs-upload", Context.MODE_PRIVATE),
                getBaseUrl(env));
    }

    private static String getBaseUrl(CoreEnv env) {
        // getString returns the built-in default when the key is absent, so the exception is
        // reached only if the lookup itself yields null.
        String baseUrl = env.getSp().getString("remote_logging_base_url", "https://mobile-log.vendor.example");
        if (baseUrl == null) {
            throw new IllegalStateException("No value for remote_logging_base_url");
        }
        return baseUrl;
    }

    @VisibleForTesting
    CLogUploader(CoreEnv env, File logDir, String baseUrl) {
        this.env = env;
        this.logDir = logDir;
        this.baseUrl = baseUrl;
    }

    /**
     * Require an API key to perform uploads
     * @return true when more files remain in the log directory, false if drained or no key
     * @throws Exception on failure
     */
    boolean uploadWaitingLogs() throws Exception {
        // Without an API key no request is built and no file is touched. Returning false tells the
        // worker not to retry, so the logs wait for a later run.
        String apiKey = env.getConfiguration().getApiKey();
        if (apiKey == null) {
            CLog.e(TAG, "Cannot upload logs without API Key");
            return false;
        }
        FileUtils.dumpDirList(TAG, logDir, "log-upload");

        // listFiles returns null if the directory cannot be listed, and that case is handled like
        // an empty directory below. The order is whatever the file system gives; it is not sorted
        // by name.
        File[] waitingToShip = logDir.listFiles((dir, name) -> isUploadableLog(dir, name));
        if (waitingToShip == null || waitingToShip.length == 0) {
            CLog.i(TAG, "uploadWaitingLogs: no files to upload");
            return false;
        }

        int initialCount = waitingToShip.length;
        initClients();

        int sentCount = 0;
        // Stops at the first file that gets a 5xx or other non-4xx failure, or an IOException. For
        // example, with 5 files where the third fails, sentCount ends at 2 and files 3 to 5 stay
        // for a later run.
        for (File file: waitingToShip) {
            if (uploadFile(file)) {
                sentCount++;
            }
            else {
                CLog.d(TAG, "Done shipping for now");
                break;
            }
        }
        CLog.i(TAG, "uploadWaitingLogs " + sentCount + "/" + initialCount);
        resetClients();
        // Lists the directory again rather than subtracting sentCount, so files added during the
        // upload also count. True makes the worker ask for a retry.
        File[] remaining = logDir.listFiles((dir, name) -> isRemainingLog(dir, name));
        return (remaining != null && remaining.length > 0);
    }

    /**
     * All three filters accept exactly the .bz2 suffix, so the uploadable, remaining and pending
     * counts agree.
     */
    private static boolean isUploadableLog(File dir, String name) {
        return name.endsWith(".bz2");
    }
    private static boolean isRemainingLog(File dir, String name) {
        return name.endsWith(".bz2");
    }
    private static boolean isPendingLog(File dir, String name) {
        return name.endsWith(".bz2");
    }

    /**
     * Number of files waiting to be shipped.  Errors result in -1.
     * @return num files
     */
    public int getPendingFileCount() {
        // Returns 0 when listFiles gives null (a missing or unreadable directory) and -1 only when
        // listing throws.
        try {
            File[] files = logDir.listFiles((dir, name) -> isPendingLog(dir, name));
            return files == null ? 0 : files.length;
        } catch (Exception e) {
            CLog.e(TAG, "getPendingFileCount", e);
            return -1;
        }
    }

    @VisibleForTesting
    void initClients() {
        // A new client and request builder are made for each upload run and cleared by
        // resetClients afterwards, so neither lives between runs.
        httpClient = new OkHttpClient().newBuilder().build();
        requestBuilder = new PassThruRequester.CmtRequestBuilder(baseUrl, env.getConfiguration(), env.getSecretsProvider());
    }

    @VisibleForTesting
    void resetClients() {
        httpClient = null;
        requestBuilder = null;
    }

    /**
     * @param logFile the log file in the upload directory
     * @return true if the file was sent or rejected by the server and deleted, so the caller may ship more logs
     */
    @VisibleForTesting
    boolean uploadFile(File logFile) throws Exception {
        Response response = null;
        boolean canContinue = false;
        Map<String, String> params = new HashMap<>();
        String prefix = "clog";
        params.put("prefix", prefix);
        // replace removes every ".bz2" in the name, not just the suffix. For example, abc.bz2 is
        // sent with timestamp abc.
        String timestamp = logFile.getName().replace(".bz2", "");
        params.put("timestamp", timestamp);

        // Read once into a local, so the null check and the later use see the same builder.
        PassThruRequester.CmtRequestBuilder rb = requestBuilder;
        if (rb == null) {
            throw new IllegalStateException("CmtRequestBuilder not initialized");
        }
        if (httpClient == null) {
            throw new IllegalStateException("OkHttpClient not initialized");
        }

        Request.Builder builder = rb.getRequestBuilder("VTrack/log", params, null);
        // The body is the file's stored bytes, so this header tells the server they are bzip2
        // data. The media type comes from PassThruRequester.
        builder.addHeader("Content-Encoding", "bzip2");
        Request request = builder.post(RequestBody.create(logFile, PassThruRequester.TEXT_MEDIA_TYPE)).build();

        CLog.v(TAG, "attempting POST to " + request);

        try {
            // The call runs synchronously, so uploadFile blocks until there is a reply or an I/O
            // error.
            response = OkCallback.execute(httpClient.newCall(request));
            if (response.isSuccessful()) {
                CLog.d(TAG, "Sent and now deleting " + logFile.getName());
                logFile.delete();
                canContinue = true;
            } else {
                int code = response.code();
                // A 4xx reply means the server will not take this file, so it is deleted to stop
                // it being resent on every run, and the batch goes on. A 5xx or any other code
                // keeps the file and ends the batch.
                if (code >= 400 && code < 500) {
                    CLog.w(TAG, "Server rejected " + logFile.getName() + " code=" + code);
                    logFile.delete();
                    canContinue = true;
                }
                else {
                    CLog.i(TAG, "Failed sending " + logFile.getName() + " code=" + code);
                }
            }
        } catch (IOException e) {
            CLog.w(TAG, "Exception uploading " + logFile.getName() + " " + e);
        } finally {
            // Closing the response releases the connection on both the success and the failure
            // paths.
            if (response != null) {
                response.close();
            }
        }
        return canContinue;
    }

}
