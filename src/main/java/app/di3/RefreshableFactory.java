/*
 * Supplies a Refreshable by passing a Context to ContextServiceModule.provideContextService
 * through the static provide method, which rejects a null result with NullPointerException.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import app.lorvivel.Refreshable;


public final class RefreshableFactory implements Factory<Refreshable> {
  private final ContextServiceModule module;
  private final Provider<Context> contextProvider;

  public RefreshableFactory(ContextServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * The Context is resolved on each call and nothing is cached, so every call reaches the module.
   */
  @Override
  public Refreshable get() {
    return provideRefreshable(module, contextProvider.get());
  }

  public static RefreshableFactory create(ContextServiceModule module, Provider<Context> contextProvider) {
    return new RefreshableFactory(module, contextProvider);
  }

    /**
     * The module method is provideContextService; the Context goes to it unchanged.
     */
    public static Refreshable provideRefreshable(ContextServiceModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideContextService(context));
    }
}
