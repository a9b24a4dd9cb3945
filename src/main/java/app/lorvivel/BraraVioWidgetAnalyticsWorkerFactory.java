package app.lorvivel;

import android.content.Context;

import androidx.work.WorkerParameters;

import au.com.mivozo.marketplace.base.widget.BraraVioWidgetAnalyticsWorker;

public final class BraraVioWidgetAnalyticsWorkerFactory {
    /**
     * A new worker per call; analyticsEventPublisher stays unset until
     * BraraVioWidgetAnalyticsInjector runs.
     */
    public static BraraVioWidgetAnalyticsWorker create(Context context, WorkerParameters workerParameters) {
        return new BraraVioWidgetAnalyticsWorker(context, workerParameters);
    }
}
