package com.talvario.sdk;

import android.content.Context;

import cs.a_2;
import dq.d_2;

/**
 * Builds a new DefaultCoreEnv on every get. It reads the context from contextProvider each time
 * and caches no instance.
 */
public final class DefaultCoreEnv_Factory implements d_2<DefaultCoreEnv> {
  private final a_2<Context> contextProvider;

  public DefaultCoreEnv_Factory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultCoreEnv get() {
    return newInstance(contextProvider.get());
  }

  public static DefaultCoreEnv_Factory create(a_2<Context> contextProvider) {
    return new DefaultCoreEnv_Factory(contextProvider);
  }

  public static DefaultCoreEnv newInstance(Context context) {
    return new DefaultCoreEnv(context);
  }
}
