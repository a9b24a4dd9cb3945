/*
 * Dagger factory that builds a new DigestHasher around the DigestProvider from its provider on
 * every get. A constructor result cannot be null, so no null check is made.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.util.DigestHasher;

public final class UtilHolderFactory implements dagger.internal.Factory<DigestHasher> {
  private final javax.inject.Provider<DigestProvider> provider;

  public UtilHolderFactory(javax.inject.Provider<DigestProvider> provider) {
    this.provider = provider;
  }

  @Override
  public DigestHasher get() {
    return wrap(provider.get());
  }

  public static UtilHolderFactory create(javax.inject.Provider<DigestProvider> provider) {
    return new UtilHolderFactory(provider);
  }

  public static DigestHasher wrap(DigestProvider provider) {
    return new DigestHasher(provider);
  }
}
