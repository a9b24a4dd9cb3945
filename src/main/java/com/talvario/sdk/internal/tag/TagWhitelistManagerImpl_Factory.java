package com.talvario.sdk.internal.tag;

import android.content.SharedPreferences;

import com.talvario.sdk.TupleWriter;

import cs.a_2;

import dq.d_2;

/**
 * The constructor and create only store the providers; nothing is fetched before get.
 */
public final class TagWhitelistManagerImpl_Factory implements d_2<TagWhitelistManagerImpl> {
  private final a_2<SharedPreferences> preferencesProvider;

  private final a_2<TupleWriter> writerProvider;

  public TagWhitelistManagerImpl_Factory(a_2<SharedPreferences> preferencesProvider,
      a_2<TupleWriter> writerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.writerProvider = writerProvider;
  }

  @Override
  public TagWhitelistManagerImpl get() {
    // Each call reads both providers, preferences first, and constructs a new
    // TagWhitelistManagerImpl; nothing is cached.
    return newInstance(preferencesProvider.get(), writerProvider.get());
  }

  public static TagWhitelistManagerImpl_Factory create(
      a_2<SharedPreferences> preferencesProvider, a_2<TupleWriter> writerProvider) {
    return new TagWhitelistManagerImpl_Factory(preferencesProvider, writerProvider);
  }

  public static TagWhitelistManagerImpl newInstance(SharedPreferences preferences,
      TupleWriter writer) {
    return new TagWhitelistManagerImpl(preferences, writer);
  }
}
