/*
 * Dagger factory that wraps the Android ContentResolver from its provider in a new
 * SecureSettingsReader. provide calls the constructor directly, so no null check is made. Every
 * get() reads the resolver provider and builds a fresh reader.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.ContentResolver;

public final class ResolverWrapperFactory implements dagger.internal.Factory<SecureSettingsReader> {
  private final javax.inject.Provider<ContentResolver> resolverProvider;

  public ResolverWrapperFactory(javax.inject.Provider<ContentResolver> resolverProvider) {
    this.resolverProvider = resolverProvider;
  }

  @Override
  public SecureSettingsReader get() {
    return provide(resolverProvider.get());
  }

  public static ResolverWrapperFactory create(javax.inject.Provider<ContentResolver> resolverProvider) {
    return new ResolverWrapperFactory(resolverProvider);
  }

  public static SecureSettingsReader provide(ContentResolver resolver) {
    return new SecureSettingsReader(resolver);
  }
}
