/*
 * Declares a binding that exposes the CatalogueWorker assisted factory under the wider
 * WorkerAssistedFactory<? extends ListenableWorker> type.
 */
package au.com.mivozo.marketplace.common.data.catalogue;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

public interface CatalogueWorker_HiltModule {
  WorkerAssistedFactory<? extends ListenableWorker> bind(CatalogueWorker_AssistedFactory factory);
}
