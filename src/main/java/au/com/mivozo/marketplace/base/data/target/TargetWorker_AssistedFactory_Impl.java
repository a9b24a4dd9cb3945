/*
 * Implements the TargetWorker assisted factory by forwarding each create() call to a
 * TargetWorker_Factory. That factory adds the injected dependency to the runtime Context and
 * WorkerParameters.
 */
package au.com.mivozo.marketplace.base.data.target;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class TargetWorker_AssistedFactory_Impl implements TargetWorker_AssistedFactory {
  private final TargetWorker_Factory delegateFactory;

  TargetWorker_AssistedFactory_Impl(TargetWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TargetWorker create(Context context, WorkerParameters params) {
    return delegateFactory.get(context, params);
  }

  /**
   * Wraps this one implementation in a fixed provider, so every lookup yields the same factory
   * object.
   */
  public static Provider<TargetWorker_AssistedFactory> create(TargetWorker_Factory delegateFactory) {
    return InstanceFactory.create(new TargetWorker_AssistedFactory_Impl(delegateFactory));
  }
}
