/*
 * Hilt WorkManager assisted-factory type for CatalogueWorker; declares nothing of its own.
 */
package au.com.mivozo.marketplace.common.data.catalogue;

import androidx.hilt.work.WorkerAssistedFactory;

public interface CatalogueWorker_AssistedFactory extends WorkerAssistedFactory<CatalogueWorker> {
}
