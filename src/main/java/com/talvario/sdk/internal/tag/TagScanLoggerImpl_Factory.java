/*
 * Dagger factory for TagScanLoggerImpl, whose only dependency is a TupleWriter supplied through a
 * provider; get resolves that provider and hands the writer to newInstance.
 */
package com.talvario.sdk.internal.tag;

import com.talvario.sdk.TupleWriter;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class TagScanLoggerImpl_Factory implements Factory<TagScanLoggerImpl> {
  private final Provider<TupleWriter> writerProvider;

  public TagScanLoggerImpl_Factory(Provider<TupleWriter> writerProvider) {
    this.writerProvider = writerProvider;
  }

  @Override
  public TagScanLoggerImpl get() {
    // Nothing is cached: every call resolves the writer provider and constructs a new logger.
    return newInstance(writerProvider.get());
  }

  public static TagScanLoggerImpl_Factory create(Provider<TupleWriter> writerProvider) {
    return new TagScanLoggerImpl_Factory(writerProvider);
  }

  public static TagScanLoggerImpl newInstance(TupleWriter writer) {
    return new TagScanLoggerImpl(writer);
  }
}
