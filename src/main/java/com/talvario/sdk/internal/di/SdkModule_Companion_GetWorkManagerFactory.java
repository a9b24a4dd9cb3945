/*
 * Supplies WorkManager by passing the resolved Context to SdkModule.Companion.getWorkManager.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;

import androidx.work.WorkManager;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class SdkModule_Companion_GetWorkManagerFactory implements Factory<WorkManager> {
  private final Provider<Context> contextProvider;

  public SdkModule_Companion_GetWorkManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManager get() {
    // The Context is fetched from its provider on each call and nothing is cached here, so
    // repeated calls invoke the module method again.
    return getWorkManager(contextProvider.get());
  }

  public static SdkModule_Companion_GetWorkManagerFactory create(
      Provider<Context> contextProvider) {
    return new SdkModule_Companion_GetWorkManagerFactory(contextProvider);
  }

  public static WorkManager getWorkManager(Context context) {
    // A null result becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SdkModule.Companion.getWorkManager(context));
  }
}
