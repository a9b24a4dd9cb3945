package com.talvario.sdk.internal.tag;

import com.talvario.sdk.TupleWriter;

import cs.a_2;

import dq.d_2;

public final class TagScanLoggerImpl_Factory implements d_2<TagScanLoggerImpl> {
  private final a_2<TupleWriter> writerProvider;

  public TagScanLoggerImpl_Factory(a_2<TupleWriter> writerProvider) {
    this.writerProvider = writerProvider;
  }

  @Override
  public TagScanLoggerImpl get() {
    // Reads the provider again on every call and constructs a new TagScanLoggerImpl; no instance
    // is kept here.
    return newInstance(writerProvider.get());
  }

  public static TagScanLoggerImpl_Factory create(a_2<TupleWriter> writerProvider) {
    return new TagScanLoggerImpl_Factory(writerProvider);
  }

  public static TagScanLoggerImpl newInstance(TupleWriter writer) {
    return new TagScanLoggerImpl(writer);
  }
}
