package com.talvario.mobilesdk.core.internal;

import android.content.ContentResolver;
import android.content.Context;

/**
 * Resolves the Context on each get() and takes its ContentResolver from AndroidAppInfo. The static
 * method lets callers skip the provider.
 */
public final class ContentResolverFactory implements dq.d_2<ContentResolver> {
  private final cs.a_2<Context> contextProvider;

  public ContentResolverFactory(cs.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentResolver get() {
    return provideContentResolver(contextProvider.get());
  }

  public static ContentResolverFactory create(cs.a_2<Context> contextProvider) {
    return new ContentResolverFactory(contextProvider);
  }

  public static ContentResolver provideContentResolver(Context context) {
    return dq.g.d(AndroidAppInfo.INSTANCE.getContentResolver(context));
  }
}
