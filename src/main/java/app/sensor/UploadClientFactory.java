/*
 * Dagger factory that builds an UploadClient from a lazily resolved ReportApi, a KeyValueSource
 * and an EnabledCheck2.
 */
package app.sensor;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UploadClientFactory implements Factory {
  public final Provider<ReportApi> reportApiProvider;

  public final Provider<KeyValueSource> keyValueSourceProvider;

  public final Provider<EnabledCheck2> enabledCheckProvider;

  /**
   * The enabled-check provider is raw, so its get must return an EnabledCheck2.
   */
  public UploadClientFactory(Provider reportApiProvider, Provider keyValueSourceProvider,
      Provider enabledCheckFactory) {
    this.reportApiProvider = reportApiProvider;
    this.keyValueSourceProvider = keyValueSourceProvider;
    this.enabledCheckProvider = (Provider<EnabledCheck2>) enabledCheckFactory;
  }

  @Override
  public final Object get() {
    // DoubleCheck.lazy delays creating ReportApi until the client first asks for it and then
    // reuses that value. The other two providers are read at once on each get call.
    return new UploadClient(DoubleCheck.lazy(reportApiProvider), keyValueSourceProvider.get(),
        enabledCheckProvider.get());
  }
}
