/*
 * Lets the worker factory build a TargetWorker from a Context and WorkerParameters.
 */
package au.com.mivozo.marketplace.base.data.target;

import androidx.hilt.work.WorkerAssistedFactory;

public interface TargetWorker_AssistedFactory extends WorkerAssistedFactory<TargetWorker> {
}
