package com.talvario.sdk;

import android.content.Context;

import dq.d_2;

public final class TagEnvImpl_Factory implements d_2<TagEnvImpl> {
  private final cs.a_2<Context> contextProvider;

  public TagEnvImpl_Factory(cs.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TagEnvImpl get() {
    // Each call builds a new TagEnvImpl from the current context value; nothing is cached between
    // calls.
    return newInstance(contextProvider.get());
  }

  public static TagEnvImpl_Factory create(cs.a_2<Context> contextProvider) {
    return new TagEnvImpl_Factory(contextProvider);
  }

  public static TagEnvImpl newInstance(Context context) {
    return new TagEnvImpl(context);
  }
}
