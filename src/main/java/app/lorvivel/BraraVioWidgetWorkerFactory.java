package app.lorvivel;

import android.content.Context;

import androidx.work.WorkerParameters;

import au.com.mivozo.marketplace.base.widget.BraraVioWidgetWorker;

public final class BraraVioWidgetWorkerFactory {
    /**
     * A new worker per call; presenter stays unset until BraraVioWidgetInjector.inject runs.
     */
    public static BraraVioWidgetWorker create(Context context, WorkerParameters workerParameters) {
        return new BraraVioWidgetWorker(context, workerParameters);
    }
}
