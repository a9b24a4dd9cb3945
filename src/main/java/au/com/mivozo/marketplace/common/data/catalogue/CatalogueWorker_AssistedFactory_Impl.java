/*
 * Implements the CatalogueWorker assisted factory by forwarding to CatalogueWorker_Factory, which
 * adds the injected dependency to the runtime context and parameters.
 */
package au.com.mivozo.marketplace.common.data.catalogue;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

/**
 * Assisted factory implementation for {@link CatalogueWorker}.
 */
public final class CatalogueWorker_AssistedFactory_Impl implements CatalogueWorker_AssistedFactory {
  private final CatalogueWorker_Factory delegateFactory;

  CatalogueWorker_AssistedFactory_Impl(CatalogueWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CatalogueWorker create(Context context, WorkerParameters parameters) {
    // Context and parameters are passed in at run time by the caller. The delegate supplies the
    // injected SessionRepository.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<CatalogueWorker_AssistedFactory> create(
      CatalogueWorker_Factory delegateFactory) {
    // Wraps one impl instance in a Provider that returns that same instance every time.
    return InstanceFactory.create(new CatalogueWorker_AssistedFactory_Impl(delegateFactory));
  }
}
