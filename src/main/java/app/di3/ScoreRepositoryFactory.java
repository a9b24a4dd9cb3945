/*
 * Supplies a ScoreRepository by resolving a Context and an Analytics2 and passing them to
 * TelematicsModule.provideScoreService through the static provide method, which throws
 * NullPointerException if the module returns null.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import app.analytics.Analytics2;

import repository.ScoreRepository;


public final class ScoreRepositoryFactory implements Factory<ScoreRepository> {
  private final TelematicsModule module;
  private final Provider<Context> contextProvider;
  private final Provider<Analytics2> analyticsProvider;

  public ScoreRepositoryFactory(TelematicsModule module, Provider<Context> contextProvider, Provider<Analytics2> analyticsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Each call resolves both providers, Context first, and asks the module again.
   */
  @Override
  public ScoreRepository get() {
    return provideScoreRepository(module, contextProvider.get(), analyticsProvider.get());
  }

  public static ScoreRepositoryFactory create(TelematicsModule module, Provider<Context> contextProvider, Provider<Analytics2> analyticsProvider) {
    return new ScoreRepositoryFactory(module, contextProvider, analyticsProvider);
  }

    /**
     * Takes the same two inputs, in the same order, as MapSnapshotComponentFactory's provide
     * method, but calls a different TelematicsModule method.
     */
    public static ScoreRepository provideScoreRepository(TelematicsModule module, Context context, Analytics2 analytics) {
        return Preconditions.checkNotNullFromProvides(module.provideScoreService(context, analytics));
    }
}
