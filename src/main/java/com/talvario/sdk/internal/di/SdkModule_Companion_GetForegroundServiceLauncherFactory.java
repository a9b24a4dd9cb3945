/*
 * Supplies the ForegroundServiceLauncher binding by forwarding to
 * SdkModule.Companion.getForegroundServiceLauncher. Each get() resolves the Context and the no-op
 * launcher into instances. It passes the Android 12 and always-launching launchers as unresolved
 * providers, so the module method decides whether to obtain them. Which launcher comes back is
 * decided entirely by that module method.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;

import com.talvario.sdk.internal.service.AlwaysLaunchingForegroundServiceLauncher;
import com.talvario.sdk.internal.service.Android12ForegroundServiceLauncher;
import com.talvario.sdk.internal.service.ForegroundServiceLauncher;
import com.talvario.sdk.internal.service.NoOpForegroundServiceLauncher;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class SdkModule_Companion_GetForegroundServiceLauncherFactory implements Factory<ForegroundServiceLauncher> {
  private final Provider<Context> contextProvider;

  private final Provider<Android12ForegroundServiceLauncher> android12LauncherProvider;

  private final Provider<AlwaysLaunchingForegroundServiceLauncher> alwaysLaunchingLauncherProvider;

  /**
   * Unlike the other two launcher providers, this one is resolved in get() before the module
   * method runs, so it is requested from its provider on every call.
   */
  private final Provider<NoOpForegroundServiceLauncher> noOpLauncherProvider;

  public SdkModule_Companion_GetForegroundServiceLauncherFactory(Provider<Context> contextProvider,
      Provider<Android12ForegroundServiceLauncher> android12LauncherProvider,
      Provider<AlwaysLaunchingForegroundServiceLauncher> alwaysLaunchingLauncherProvider,
      Provider<NoOpForegroundServiceLauncher> noOpLauncherProvider) {
    this.contextProvider = contextProvider;
    this.android12LauncherProvider = android12LauncherProvider;
    this.alwaysLaunchingLauncherProvider = alwaysLaunchingLauncherProvider;
    this.noOpLauncherProvider = noOpLauncherProvider;
  }

  @Override
  public ForegroundServiceLauncher get() {
    // No launcher is cached here; each call resolves the context and the no-op launcher again and
    // then re-enters the module method with them.
    return getForegroundServiceLauncher(contextProvider.get(), android12LauncherProvider, alwaysLaunchingLauncherProvider, noOpLauncherProvider.get());
  }

  public static SdkModule_Companion_GetForegroundServiceLauncherFactory create(
      Provider<Context> contextProvider,
      Provider<Android12ForegroundServiceLauncher> android12LauncherProvider,
      Provider<AlwaysLaunchingForegroundServiceLauncher> alwaysLaunchingLauncherProvider,
      Provider<NoOpForegroundServiceLauncher> noOpLauncherProvider) {
    return new SdkModule_Companion_GetForegroundServiceLauncherFactory(contextProvider, android12LauncherProvider, alwaysLaunchingLauncherProvider, noOpLauncherProvider);
  }

  public static ForegroundServiceLauncher getForegroundServiceLauncher(Context context,
      Provider<Android12ForegroundServiceLauncher> android12LauncherProvider,
      Provider<AlwaysLaunchingForegroundServiceLauncher> alwaysLaunchingLauncherProvider,
      NoOpForegroundServiceLauncher noOpLauncher) {
    // A null from the module method is turned into a NullPointerException here rather than
    // returned.
    return Preconditions.checkNotNullFromProvides(SdkModule.Companion.getForegroundServiceLauncher(context, android12LauncherProvider, alwaysLaunchingLauncherProvider, noOpLauncher));
  }
}
