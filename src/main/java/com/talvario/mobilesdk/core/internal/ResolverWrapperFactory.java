package com.talvario.mobilesdk.core.internal;

import android.content.ContentResolver;

public final class ResolverWrapperFactory implements dq.d_2<SecureSettingsReader> {
  private final cs.a_2<ContentResolver> resolverProvider;

  public ResolverWrapperFactory(cs.a_2<ContentResolver> resolverProvider) {
    this.resolverProvider = resolverProvider;
  }

  @Override
  public SecureSettingsReader get() {
    return provide(resolverProvider.get());
  }

  public static ResolverWrapperFactory create(cs.a_2<ContentResolver> resolverProvider) {
    return new ResolverWrapperFactory(resolverProvider);
  }

  /**
   * Wraps the given ContentResolver in a new SecureSettingsReader on every call. No reader is
   * cached here.
   */
  public static SecureSettingsReader provide(ContentResolver resolver) {
    return new SecureSettingsReader(resolver);
  }
}
