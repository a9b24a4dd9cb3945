/*
 * Builds CatalogueWorker instances from a runtime Context and WorkerParameters plus a
 * SessionRepository taken from an injected Provider. get() is the instance path used by the
 * assisted factory; newInstance() does the construction with all three values given directly.
 */
package au.com.mivozo.marketplace.common.data.catalogue;

import android.content.Context;

import androidx.work.WorkerParameters;

import chat.navigation.SessionRepository;

import javax.inject.Provider;

public final class CatalogueWorker_Factory {
  private final Provider<SessionRepository> usecaseRouterComponentProvider;

  public CatalogueWorker_Factory(Provider<SessionRepository> usecaseRouterComponentProvider) {
    this.usecaseRouterComponentProvider = usecaseRouterComponentProvider;
  }

  public static CatalogueWorker_Factory create(
      Provider<SessionRepository> usecaseRouterComponentProvider) {
    return new CatalogueWorker_Factory(usecaseRouterComponentProvider);
  }

  public static CatalogueWorker newInstance(Context context, WorkerParameters params,
      SessionRepository usecaseRouterComponent) {
    return new CatalogueWorker(context, params, usecaseRouterComponent);
  }

  public CatalogueWorker get(Context context, WorkerParameters params) {
    // The provider is read on every call, so each worker gets whatever SessionRepository the
    // provider yields at that moment.
    return newInstance(context, params, usecaseRouterComponentProvider.get());
  }
}
