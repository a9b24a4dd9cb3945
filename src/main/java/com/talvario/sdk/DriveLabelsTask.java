/*
 * Asks the app server for drive labels relative to a stored label sequence number.
 * doInBackgroundStartCallback reads the stored sequence and sends it as the label_sequence
 * parameter. doInBackgroundEndCallback runs with the parsed response: on success it saves the
 * returned labelSequence under the same key and hands the labels to the trip manager, so the next
 * request continues from the last accepted sequence.
 */
package com.talvario.sdk;

import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.types.TripLabelsResponse;
import com.talvario.sdk.util.AppServerUtil;

import com.google.gson.reflect.TypeToken;

class DriveLabelsTask extends AppServerAsyncTask<Void, TripLabelsResponse> {

    final Model model2;

    public DriveLabelsTask(QueuedNetworkCallback<TripLabelsResponse> callback, Model model) {
        super(HttpMethod.GET,
                "/mobile/v3/get_drive_labels",
                null,
                null,
                new TypeToken<TripLabelsResponse>() {
                }.getType(),
                callback,
                "GetDriveLabelsTask",
                model);
        // Kept so the end callback can reach the trip manager.
        this.model2 = model;
    }

    /**
     * Deletes the stored sequence, so the next request no longer sends the last accepted value.
     */
    public static void resetSequenceNumber() {
        AppServerUtil.removeSequenceNumber("com.talvario.drivewell.DRIVE_LABEL_SEQUENCE");
    }

    @Override
    protected void doInBackgroundEndCallback(TripLabelsResponse response) {
        CLog.i("GetDriveLabelsTask", taskId + " doInBackgroundEndCallback start success=" + response.isSuccess);

        if (response.isSuccess) {
            // The sequence is saved before the labels are applied; on a failed response neither
            // changes, so the next request repeats the same sequence.
            setSequenceNumber("com.talvario.drivewell.DRIVE_LABEL_SEQUENCE", response.labelSequence);
            model2.getTripManager().updateDriveLabels(response.driveLabels);
        }
        CLog.v("GetDriveLabelsTask", taskId + " doInBackgroundEndCallback end");
    }

    @Override
    protected void doInBackgroundStartCallback() {
        long labelSequence = AppServerUtil.getSequenceNumber("com.talvario.drivewell.DRIVE_LABEL_SEQUENCE");
        addParameter("label_sequence", "" + labelSequence);
        CLog.v("GetDriveLabelsTask", taskId + " sending " + labelSequence);
    }
}
