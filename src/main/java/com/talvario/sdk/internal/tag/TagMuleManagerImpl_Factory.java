package com.talvario.sdk.internal.tag;

import android.content.SharedPreferences;

import com.talvario.sdk.InternalConfigExtensions;
import com.google.gson.Gson;

import cs.a_2;

import dq.d_2;

/**
 * Builds TagMuleManagerImpl from three providers. The constructor and create only store them;
 * nothing is fetched until get.
 */
public final class TagMuleManagerImpl_Factory implements d_2<TagMuleManagerImpl> {
  private final a_2<SharedPreferences> preferencesProvider;

  private final a_2<InternalConfigExtensions> extensionsProvider;

  private final a_2<Gson> gsonProvider;

  public TagMuleManagerImpl_Factory(a_2<SharedPreferences> preferencesProvider,
      a_2<InternalConfigExtensions> extensionsProvider, a_2<Gson> gsonProvider) {
    this.preferencesProvider = preferencesProvider;
    this.extensionsProvider = extensionsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TagMuleManagerImpl get() {
    // Reads all three providers on every call, in the order preferences, extensions, gson, and
    // returns a new instance each time; nothing is cached.
    return newInstance(preferencesProvider.get(), extensionsProvider.get(), gsonProvider.get());
  }

  public static TagMuleManagerImpl_Factory create(
      a_2<SharedPreferences> preferencesProvider,
      a_2<InternalConfigExtensions> extensionsProvider, a_2<Gson> gsonProvider) {
    return new TagMuleManagerImpl_Factory(preferencesProvider, extensionsProvider, gsonProvider);
  }

  /**
   * Builds directly from dependencies the caller already holds, without any provider.
   */
  public static TagMuleManagerImpl newInstance(SharedPreferences preferences,
      InternalConfigExtensions extensions, Gson gson) {
    return new TagMuleManagerImpl(preferences, extensions, gson);
  }
}
