/*
 * Dagger factory that builds TagMuleManagerImpl from three providers: shared preferences, internal
 * config extensions and a Gson instance. The graph calls create once to wrap the providers, then
 * calls get on each request. get pulls one value from each provider and passes them to
 * newInstance, which calls the constructor directly.
 */
package com.talvario.sdk.internal.tag;

import android.content.SharedPreferences;

import com.talvario.sdk.InternalConfigExtensions;
import com.google.gson.Gson;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class TagMuleManagerImpl_Factory implements Factory<TagMuleManagerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<InternalConfigExtensions> extensionsProvider;

  private final Provider<Gson> gsonProvider;

  public TagMuleManagerImpl_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<InternalConfigExtensions> extensionsProvider, Provider<Gson> gsonProvider) {
    this.preferencesProvider = preferencesProvider;
    this.extensionsProvider = extensionsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TagMuleManagerImpl get() {
    // The providers are resolved in the constructor's parameter order. This factory caches
    // nothing, so each call builds a new manager.
    return newInstance(preferencesProvider.get(), extensionsProvider.get(), gsonProvider.get());
  }

  public static TagMuleManagerImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<InternalConfigExtensions> extensionsProvider, Provider<Gson> gsonProvider) {
    return new TagMuleManagerImpl_Factory(preferencesProvider, extensionsProvider, gsonProvider);
  }

  public static TagMuleManagerImpl newInstance(SharedPreferences preferences,
      InternalConfigExtensions extensions, Gson gson) {
    return new TagMuleManagerImpl(preferences, extensions, gson);
  }
}
