/*
 * Dagger factory. Each get call wraps the resolved InternalRecordingManager in a new
 * StateChangeFlowFactory.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SessionSourceBackedFactory implements Factory {
  public final Provider<InternalRecordingManager> sourceProvider;

  public SessionSourceBackedFactory(Provider<InternalRecordingManager> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public Object get() {
    return new StateChangeFlowFactory(sourceProvider.get());
  }
}
