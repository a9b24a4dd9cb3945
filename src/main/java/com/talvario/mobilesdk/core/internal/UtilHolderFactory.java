package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.util.DigestHasher;

/**
 * get() constructs a new DigestHasher on every call, from whatever provider.get() returns at that
 * moment.
 */
public final class UtilHolderFactory implements dq.d_2<DigestHasher> {
  private final cs.a_2<DigestProvider> provider;

  public UtilHolderFactory(cs.a_2<DigestProvider> provider) {
    this.provider = provider;
  }

  @Override
  public DigestHasher get() {
    return wrap(provider.get());
  }

  public static UtilHolderFactory create(cs.a_2<DigestProvider> provider) {
    return new UtilHolderFactory(provider);
  }

  public static DigestHasher wrap(DigestProvider provider) {
    return new DigestHasher(provider);
  }
}
