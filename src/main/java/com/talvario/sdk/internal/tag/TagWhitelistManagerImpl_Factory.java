/*
 * Dagger factory for TagWhitelistManagerImpl, supplying shared preferences and a TupleWriter
 * through providers. get resolves both providers on each call and constructs through newInstance,
 * which is the only place in this factory that calls the constructor.
 */
package com.talvario.sdk.internal.tag;

import android.content.SharedPreferences;

import com.talvario.sdk.TupleWriter;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class TagWhitelistManagerImpl_Factory implements Factory<TagWhitelistManagerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<TupleWriter> writerProvider;

  public TagWhitelistManagerImpl_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<TupleWriter> writerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.writerProvider = writerProvider;
  }

  @Override
  public TagWhitelistManagerImpl get() {
    // Preferences come first and the writer second, as the constructor expects; nothing is cached
    // between calls.
    return newInstance(preferencesProvider.get(), writerProvider.get());
  }

  public static TagWhitelistManagerImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<TupleWriter> writerProvider) {
    return new TagWhitelistManagerImpl_Factory(preferencesProvider, writerProvider);
  }

  public static TagWhitelistManagerImpl newInstance(SharedPreferences preferences,
      TupleWriter writer) {
    return new TagWhitelistManagerImpl(preferences, writer);
  }
}
