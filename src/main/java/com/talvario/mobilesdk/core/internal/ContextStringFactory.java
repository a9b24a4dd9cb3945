/*
 * Dagger factory binding a String to the package name that AndroidAppInfo.getPackageName reads
 * from the provided Context, looked up afresh on each get.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.Context;

public final class ContextStringFactory implements dagger.internal.Factory<String> {
  private final javax.inject.Provider<Context> contextProvider;

  public ContextStringFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideString(contextProvider.get());
  }

  public static ContextStringFactory create(javax.inject.Provider<Context> contextProvider) {
    return new ContextStringFactory(contextProvider);
  }

  public static String provideString(Context context) {
    // A null package name makes checkNotNullFromProvides throw NullPointerException, so null is
    // never injected as this String.
    return dagger.internal.Preconditions.checkNotNullFromProvides(AndroidAppInfo.INSTANCE.getPackageName(context));
  }
}
