package au.com.mivozo.marketplace.common.data.catalogue;

import android.content.Context;

import androidx.work.WorkerParameters;

import chat.navigation.SessionRepository;

import cs.a_2;

/**
 * Builds CatalogueWorker from run-time Context and WorkerParameters plus a SessionRepository.
 */
public final class CatalogueWorker_Factory {
  private final a_2<SessionRepository> usecaseRouterComponentProvider;

  public CatalogueWorker_Factory(a_2<SessionRepository> usecaseRouterComponentProvider) {
    this.usecaseRouterComponentProvider = usecaseRouterComponentProvider;
  }

  public static CatalogueWorker_Factory create(
      a_2<SessionRepository> usecaseRouterComponentProvider) {
    return new CatalogueWorker_Factory(usecaseRouterComponentProvider);
  }

  public static CatalogueWorker newInstance(Context context, WorkerParameters params,
      SessionRepository usecaseRouterComponent) {
    return new CatalogueWorker(context, params, usecaseRouterComponent);
  }

  public CatalogueWorker get(Context context, WorkerParameters params) {
    // usecaseRouterComponentProvider.get() runs on every call rather than once in the constructor.
    return newInstance(context, params, usecaseRouterComponentProvider.get());
  }
}
