/*
 * Fetches the drive recording schedule and mirrors it in shared preferences under
 * RECORDING_SCHEDULE_JSON. The raw response body is stored, not a reserialized object. A missing
 * or empty standby list removes the stored entry instead, and failures only log the inherited
 * httpCode.
 */
package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.NetworkException;
import com.talvario.sdk.types.RecordingSchedule;
import com.talvario.sdk.util.Sp;
import com.google.gson.reflect.TypeToken;

@Deprecated
class AppServerRecordingScheduleTask extends AppServerTask<Void,RecordingSchedule> {

    private static final String TAG = "AppServerRecordingScheduleTask";

    AppServerRecordingScheduleTask(Context context) {
        super(context, null, null, new TypeToken<RecordingSchedule>(){}.getType(), TAG);
    }

    @Override
    protected void handleNetworkError(NetworkException e) {
        CLog.w(TAG, "failed, code=" + httpCode);
    }

    @Override
    protected NetworkResultStatus handleResult(RecordingSchedule result) {
        CLog.v(TAG, "schedule=" + result);

        SharedPreferences sp = Sp.get();
        // Null result, null standbyTime and an empty list all count as no schedule. The key is
        // removed only if present, so an absent key causes no write.
        if (result == null || result.standbyTime == null || result.standbyTime.size() == 0) {
            CLog.v(TAG, "no schedule");
            if (sp.contains("RECORDING_SCHEDULE_JSON")) {
                CLog.i(TAG, "clearing existing schedule");
                SharedPreferences.Editor editor = sp.edit();
                editor.remove("RECORDING_SCHEDULE_JSON");
                editor.apply();
            }

        } else {
            String newJson = this.responseBody;
            String oldJson = sp.getString("RECORDING_SCHEDULE_JSON", null);

            // Compares raw strings, so a body that differs only in whitespace or field order
            // counts as changed and is rewritten.
            if (oldJson != null && oldJson.equals(newJson)) {
                CLog.d(TAG, "recording schedule unchanged");
            } else {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("RECORDING_SCHEDULE_JSON", newJson);
                // apply() makes the new value visible in sp at once but writes it to disk
                // asynchronously.
                editor.apply();
                CLog.i(TAG, "updated recording schedule");
            }
        }

        return NetworkResultStatus.SUCCESS;
    }

    @Override
    protected String getPath() {
        return "/mobile/v3/get_drive_recording_schedule";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

}
