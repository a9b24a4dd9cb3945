/*
 * Sends trip labels not yet submitted to the server as a POST and records the server's reply. The
 * start callback collects the unsubmitted labels with the stored sequence number into the request
 * body, or sets active to false when there are none. On a successful response, the end callback
 * saves the returned sequence, marks exactly the sent labels as submitted and stores the labels
 * the server returned.
 */
package com.talvario.sdk;

import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.types.TripLabel;
import com.talvario.sdk.types.TripLabelsRequest;
import com.talvario.sdk.types.TripLabelsResponse;
import com.talvario.sdk.util.AppServerUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Call API to notify server of change in DriveLabels
 */
class 
SetDriveLabelsTask extends AppServerAsyncTask<TripLabelsRequest, TripLabelsResponse> {
	private static final String TAG = "SetDriveLabelsTask";

	public SetDriveLabelsTask(QueuedNetworkCallback<TripLabelsResponse> callback, Model model) {
		super(HttpMethod.POST,
			"/mobile/v3/set_drive_labels",
			null,
			new TypeToken<TripLabelsRequest>(){}.getType(),
			new TypeToken<TripLabelsResponse>(){}.getType(),
			callback, 
			"SetDriveLabelsTask", model);
		this.model = model;
	}

	final Model model;

	@Override
	protected void doInBackgroundEndCallback(TripLabelsResponse response) {
		CLog.i(TAG, taskId + " doInBackgroundEndCallback start success=" + response.isSuccess);
		if (response.isSuccess) {
			// The same preference key is read in the start callback, so the next request carries
			// the sequence the server returned.
			setSequenceNumber("com.talvario.drivewell.DRIVE_LABEL_SEQUENCE", response.labelSequence);
			// Uses the labels from the request body, not a fresh query, so labels added while the
			// request was in flight stay unsubmitted.
			model.getTripManager().markLabelsSent(requestBody.driveLabels);
			model.getTripManager().saveServerLabels(response.driveLabels);
		}
		CLog.v(TAG, taskId + " doInBackgroundEndCallback end");
	}

	@Override
	protected void doInBackgroundStartCallback() {
		// build unsubmitted label list
		List<TripLabel> driveLabels = model.getTripManager().getUnsubmittedLabels();
		if (driveLabels.size() == 0) {
			// With active set to false, no request is built for an empty label list.
			active = false; // don't send empty list
			CLog.v(TAG, "skipping because no change");
			return;
		}

		final long nextSequence = AppServerUtil.getSequenceNumber("com.talvario.drivewell.DRIVE_LABEL_SEQUENCE");
		requestBody = new TripLabelsRequest(nextSequence, driveLabels);
		CLog.d(TAG, "sending " + String.valueOf(requestBody));
	}
}
