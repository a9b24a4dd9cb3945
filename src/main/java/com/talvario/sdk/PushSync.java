/*
 * A job service base class. For each job it registers a subclass-supplied bus subscriber, then
 * creates and starts a subclass-supplied model. The job runs asynchronously until endJob stops the
 * model, unregisters the subscriber and reports the job finished without rescheduling.
 */
package com.talvario.sdk;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.util.Sp;

public abstract class PushSync extends JobService {

    private Object busSubscriber;

    Model model;
    boolean started;
    JobParameters jobParameters;

    /**
     * The null model and the started flag make the teardown happen once, but jobFinished is called
     * on every invocation.
     */
    void endJob() {
        CLog.v("PushSync", "endJob");
        if (model != null) {
            model.onStop();
            model = null;
        }
        if (started) {
            BusProvider.getInstance().unregister(busSubscriber);
            started = false;
        }
        jobFinished(jobParameters, false);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        CLog.i("PushSync", "on start job: " + params.getJobId());
        Sp.get(this);

        jobParameters = params;
        busSubscriber = createBusSubscriber();
        // The subscriber is registered before the model starts, so anything posted during onStart
        // can reach it.
        BusProvider.getInstance().register(busSubscriber);
        model = createModel();
        started = true;
        model.onStart();
        // Returning true keeps the job running until endJob calls jobFinished.
        return true;
    }

    abstract Model createModel();

    abstract Object createBusSubscriber();

    @Override
    public boolean onStopJob(JobParameters params) {
        CLog.i("PushSync", "on stop job: " + params.getJobId());
        // The teardown reports the job finished, and the returned value asks the scheduler for a
        // retry.
        endJob();
        return true; // ask for the work to be retried at a later point
    }
}
