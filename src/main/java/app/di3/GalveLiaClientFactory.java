/*
 * Supplies a GalveLiaClient by passing a Context to the GooglePayModule through the static provide
 * method; CardWalletProvisioningServiceFactory takes this type as one of its providers.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import galvelia.GalveLiaClient;


public final class GalveLiaClientFactory implements Factory<GalveLiaClient> {
  private final GooglePayModule module;
  private final Provider<Context> contextProvider;

  public GalveLiaClientFactory(GooglePayModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * The Context provider is resolved on each call and no client is kept here, so reuse, if any, is
   * decided outside this class.
   */
  @Override
  public GalveLiaClient get() {
    return provideGalveLiaClient(module, contextProvider.get());
  }

  public static GalveLiaClientFactory create(GooglePayModule module, Provider<Context> contextProvider) {
    return new GalveLiaClientFactory(module, contextProvider);
  }

    /**
     * Created from the Context by GooglePayModule.provideGalveLiaClient. The result goes through
     * Preconditions.checkNotNullFromProvides.
     */
    public static GalveLiaClient provideGalveLiaClient(GooglePayModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideGalveLiaClient(context));
    }
}
