/*
 * Exposes the TargetWorker assisted factory as a generic WorkerAssistedFactory for Hilt's worker
 * lookup.
 */
package au.com.mivozo.marketplace.base.data.target;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

public interface TargetWorker_HiltModule {
  WorkerAssistedFactory<? extends ListenableWorker> bind(TargetWorker_AssistedFactory factory);
}
