/*
 * Builds TargetWorker objects whose Context and WorkerParameters arrive at call time, while the
 * ExperienceCloudIdUseCase comes from an injected provider. It does not implement Factory because
 * get() needs those runtime arguments; the assisted factory implementation calls it.
 */
package au.com.mivozo.marketplace.base.data.target;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.target2.ExperienceCloudIdUseCase;

import javax.inject.Provider;

public final class TargetWorker_Factory {
  private final Provider<ExperienceCloudIdUseCase> getExperienceCloudIdUseCaseProvider;

  public TargetWorker_Factory(Provider<ExperienceCloudIdUseCase> getExperienceCloudIdUseCaseProvider) {
    this.getExperienceCloudIdUseCaseProvider = getExperienceCloudIdUseCaseProvider;
  }

  /**
   * The use case provider is consulted on every call, once per worker built.
   */
  public TargetWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, getExperienceCloudIdUseCaseProvider.get());
  }

  public static TargetWorker_Factory create(
      Provider<ExperienceCloudIdUseCase> getExperienceCloudIdUseCaseProvider) {
    return new TargetWorker_Factory(getExperienceCloudIdUseCaseProvider);
  }

  public static TargetWorker newInstance(Context context, WorkerParameters params,
      ExperienceCloudIdUseCase getExperienceCloudIdUseCase) {
    return new TargetWorker(context, params, getExperienceCloudIdUseCase);
  }
}
