package com.talvario.mobilesdk.core.internal;

import android.content.Context;

/**
 * The String supplied is the app's package name, read through AndroidAppInfo from the Context on
 * every get().
 */
public final class ContextStringFactory implements dq.d_2<String> {
  private final cs.a_2<Context> contextProvider;

  public ContextStringFactory(cs.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideString(contextProvider.get());
  }

  public static ContextStringFactory create(cs.a_2<Context> contextProvider) {
    return new ContextStringFactory(contextProvider);
  }

  public static String provideString(Context context) {
    return dq.g.d(AndroidAppInfo.INSTANCE.getPackageName(context));
  }
}
