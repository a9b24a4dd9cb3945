/*
 * Dagger factory that, on each get, takes a Context from its provider and returns the
 * ContentResolver that AndroidAppInfo.getContentResolver gives for it.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.ContentResolver;
import android.content.Context;

public final class ContentResolverFactory implements dagger.internal.Factory<ContentResolver> {
  private final javax.inject.Provider<Context> contextProvider;

  public ContentResolverFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentResolver get() {
    return provideContentResolver(contextProvider.get());
  }

  public static ContentResolverFactory create(javax.inject.Provider<Context> contextProvider) {
    return new ContentResolverFactory(contextProvider);
  }

  public static ContentResolver provideContentResolver(Context context) {
    // checkNotNullFromProvides turns a null resolver into a NullPointerException here rather than
    // later at the point of use.
    return dagger.internal.Preconditions.checkNotNullFromProvides(AndroidAppInfo.INSTANCE.getContentResolver(context));
  }
}
