/*
 * Dagger factory. Each get call builds a new SingleTickFileUploader from the status source and the
 * upload API. The raw constructor parameters go into typed fields unchecked.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.core.SensorStatusSource;

public final class ProviderPairFactory implements Factory {
  public final Provider<SensorStatusSource> sourceProvider;
  public final Provider<UploadWithNameApi> resultProvider;

  public ProviderPairFactory(Factory sourceProvider,
      Provider resultProvider) {
    this.sourceProvider = sourceProvider;
    this.resultProvider = resultProvider;
  }

  @Override
  public Object get() {
    return new SingleTickFileUploader(sourceProvider.get(), resultProvider.get());
  }
}
