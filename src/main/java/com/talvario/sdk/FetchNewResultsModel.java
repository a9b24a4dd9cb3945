package com.talvario.sdk;

import android.content.Context;

/**
 * The model FetchNewResultsWorker runs with outside the app's lifecycle: a SimpleModel that has a
 * trip manager, so fetched drives are stored and geocoded.
 */
class FetchNewResultsModel extends SimpleModel {

    private TripManager tripManager;

    FetchNewResultsModel(Context context) {
        super(context);
    }

    @Override
    public synchronized TripManager getTripManager() {
        if (tripManager == null) {
            tripManager = new TripManager(this);
        }
        return tripManager;
    }
}
