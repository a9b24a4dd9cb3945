/*
 * Fetches the drive list from the app server using a stored processing sequence, then decides
 * whether trip data must be downloaded. The start callback sends the stored sequence as
 * processing_sequence. On a successful response, the end callback saves the new sequence and
 * merges the drives into the trip manager. If trips changed and the model is authenticated, it
 * posts a bus event. It then refreshes geocodes and, when needed, refreshes the downloader once
 * AWS tokens are available. The change and missing-download flags are stored in fields while the
 * end callback runs.
 */
package com.talvario.sdk;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.AwsTokens;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.types.TripListChange;
import com.talvario.sdk.types.TripListResponse;
import com.talvario.sdk.util.AppServerUtil;

import com.google.gson.reflect.TypeToken;

class DriveListTask extends AppServerAsyncTask<Void, TripListResponse> {

    final Model model3;
    /**
     * Used only in the download decision: Delay.NONE forces a downloader refresh even when nothing
     * changed or is missing.
     */
    private final Delay delay;
    private boolean tripsChanged = false;
    private boolean missingDownloads = false;

    public DriveListTask(Delay delay, QueuedNetworkCallback<TripListResponse> callback, Model model) {
        super(HttpMethod.GET,
                "/mobile/v3/get_drive_list",
                null,
                null,
                new TypeToken<TripListResponse>() {
                }.getType(),
                callback,
                "GetDriveListTask",
                model);
        this.model3 = model;
        this.delay = delay;
    }

    @Override
    protected void doInBackgroundEndCallback(TripListResponse response) {
        CLog.v("GetDriveListTask", taskId + " doInBackgroundEndCallback start success=" + response.isSuccess);

        if (response.isSuccess) {
            setSequenceNumber("com.talvario.drivewell.DRIVE_LIST_SEQUENCE", response.processingSequence);
            // updateDrives reports whether the trip list changed. Together with
            // hasMissingDownloads, this result decides the download step below.
            tripsChanged = model3.getTripManager().updateDrives(response.drives, response.processingSequence, "GetDriveListTask");
            missingDownloads = model3.getTripManager().hasMissingDownloads();

            if (tripsChanged) {
                CLog.v("GetDriveListTask", taskId + " recorded changed trips");
                // Listeners hear about remote metadata changes only for an authenticated model;
                // the local merge above happens either way.
                if (model3.isAuthenticated()) {
                    BusProvider.getInstance().post(TripListChange.REMOTE_METADATA);
                }
            }

            if (missingDownloads) {
                CLog.v("GetDriveListTask", taskId + " missing downloads");
            }

            model3.getTripManager().getGeocodeManager().updateGeocodes();

            // A download is skipped only when nothing changed, nothing is missing, and a delay
            // other than NONE was requested.
            if (!tripsChanged && !missingDownloads && delay != Delay.NONE) {
                CLog.v("GetDriveListTask", taskId + " nothing new to download");
            } else {
                CLog.i("GetDriveListTask", taskId + " downloading new results" +
                        " reason=" +
                        (tripsChanged ? " change" : "") +
                        (missingDownloads ? " missingDownloads" : "") +
                        (delay == Delay.NONE ? " Delay.NONE" : ""));
                DefaultCoreEnv coreEnv = new DefaultCoreEnv(model3.getContext().getApplicationContext());
                AppServerTask<Void, AwsTokens> task = new AppServerAwsTokensTask(coreEnv);
                // Short-circuit: the token request is made only when no AwsTokens are cached. If
                // none are cached and the request does not return SUCCESS, the refresh is skipped.
                if (AwsTokens.get() != null || task.makeRequest() == NetworkResultStatus.SUCCESS) {
                    model3.getTripManager().getDownloader().refresh();
                }
            }
        }
        CLog.v("GetDriveListTask", taskId + " doInBackgroundEndCallback end");
    }

    @Override
    protected void doInBackgroundStartCallback() {
        long processingSequence = AppServerUtil.getSequenceNumber("com.talvario.drivewell.DRIVE_LIST_SEQUENCE");
        addParameter("processing_sequence", "" + processingSequence);
        CLog.v("GetDriveListTask", taskId + " sending " + processingSequence);
    }

    @Override
    protected void onPostExecuteCallback(TripListResponse response) {
        CLog.v("GetDriveListTask", taskId + " onPostExecuteCallback");
    }
}
