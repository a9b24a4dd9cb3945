/*
 * WorkManager worker that makes one upload pass over the device logs. It builds a fresh core
 * environment from the application context and asks for a retry while the circuit breaker is open.
 * Otherwise it runs CLogUploader: files still waiting mean retry, none mean success, and any
 * exception means failure, which ends this work without a retry.
 */
package com.talvario.sdk.clog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talvario.sdk.CLog;
import com.talvario.sdk.CircuitBreaker;
import com.talvario.sdk.CoreEnv;
import com.talvario.sdk.DefaultCoreEnv;

public class UploadDeviceLogsWorker extends Worker {

    /**
     * Matches the unique work name DeviceLogHandler enqueues.
     */
    public static final String UPLOAD_DEVICE_LOGS_COMMAND = "upload_device_logs";

    @NonNull
    @Override
    public Result doWork() {
        try {
            CLog.i("UploadDeviceLogsWorker", "doWork: Executing WorkManager worker id=" + getId());

            CoreEnv env = new DefaultCoreEnv(getApplicationContext());
            CircuitBreaker circuitBreaker = CircuitBreaker.get(env.getInternalConfiguration());
            if (!circuitBreaker.isCircuitClosed()) {
                CLog.i("UploadDeviceLogsWorker", "doWork complete: CircuitBreaker is open");
                // A retry lets WorkManager try again later using the request's backoff, so the
                // waiting logs are kept.
                return Result.retry();
            }

            boolean needsRetry = new CLogUploader(env).uploadWaitingLogs();
            if (needsRetry) {
                CLog.i("UploadDeviceLogsWorker", "doWork complete: retry=true");
                return Result.retry();
            }
            else {
                CLog.i("UploadDeviceLogsWorker", "doWork complete: retry=false");
                return Result.success();
            }
        } catch (Exception e) {
            CLog.e("UploadDeviceLogsWorker", e.toString(), e);
            return Result.failure();
        }
    }
    @Override
    public void onStopped() {
        super.onStopped();
        CLog.w("UploadDeviceLogsWorker",
                "Upload device logs worker stopped.  Work id=" + getId());
    }

    public UploadDeviceLogsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }
}
