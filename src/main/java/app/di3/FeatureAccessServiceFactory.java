/*
 * Builds a FeatureAccessService from a FeatureAccessControlDataStore, a Context and an Analytics2.
 * get() resolves the three providers and hands them to the static provide method, which calls
 * IdentityModule.provideFeatureAccessControlService and throws NullPointerException on a null
 * result.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import au.com.mivozo.marketplace.base.data.identity.FeatureAccessControlDataStore;

import app.account.repository.FeatureAccessService;

import app.analytics.Analytics2;


public final class FeatureAccessServiceFactory implements Factory<FeatureAccessService> {
  private final IdentityModule module;
  /**
   * Matches the output type of FeatureAccessControlDataStoreFactory, which can back this provider.
   */
  private final Provider<FeatureAccessControlDataStore> featureAccessControlDataStoreProvider;
  private final Provider<Context> contextProvider;
  private final Provider<Analytics2> analyticsProvider;

  public FeatureAccessServiceFactory(IdentityModule module, Provider<FeatureAccessControlDataStore> featureAccessControlDataStoreProvider, Provider<Context> contextProvider, Provider<Analytics2> analyticsProvider) {
    this.module = module;
    this.featureAccessControlDataStoreProvider = featureAccessControlDataStoreProvider;
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Resolution runs data store, Context, analytics on each call; a provider that throws stops the
   * rest, and no service is built.
   */
  @Override
  public FeatureAccessService get() {
    return provideFeatureAccessService(module, featureAccessControlDataStoreProvider.get(), contextProvider.get(), analyticsProvider.get());
  }

  public static FeatureAccessServiceFactory create(IdentityModule module, Provider<FeatureAccessControlDataStore> featureAccessControlDataStoreProvider, Provider<Context> contextProvider, Provider<Analytics2> analyticsProvider) {
    return new FeatureAccessServiceFactory(module, featureAccessControlDataStoreProvider, contextProvider, analyticsProvider);
  }

    /**
     * The module method's name, provideFeatureAccessControlService, differs from this one; the
     * arguments keep their order.
     */
    public static FeatureAccessService provideFeatureAccessService(IdentityModule module, FeatureAccessControlDataStore featureAccessControlDataStore, Context context, Analytics2 analytics) {
        return Preconditions.checkNotNullFromProvides(module.provideFeatureAccessControlService(featureAccessControlDataStore, context, analytics));
    }
}
