/*
 * Dagger factory. Each get call pulls a ContentResolver from the provider and wraps it in a new
 * LocationModeChecker, so no instance is cached here.
 */
package app.sensor;

import android.content.ContentResolver;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates a LocationModeChecker from the provided ContentResolver.
 */
public final class ContentResolverFactory implements Factory {
  public final Provider<ContentResolver> cResolverProvider;

  public ContentResolverFactory(Provider<ContentResolver> cResolverProvider) {
    this.cResolverProvider = cResolverProvider;
  }

  @Override
  public Object get() {
    return new LocationModeChecker(cResolverProvider.get());
  }
}
