/*
 * Dagger factory. Every get call builds a new TickFileUploader around the resolved
 * MobileUploadApi.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TickFileUploaderFactory implements Factory {
  public final Provider<MobileUploadApi> sourceProvider;

  public TickFileUploaderFactory(Provider<MobileUploadApi> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public Object get() {
    return new TickFileUploader(sourceProvider.get());
  }
}
