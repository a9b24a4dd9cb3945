/*
 * Dagger factory that builds FileUtilsService from a Context supplied by an injected Provider.
 */
package au.com.mivozo.marketplace.common.data.file;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FileUtilsService_Factory implements Factory<FileUtilsService> {
  private final Provider<Context> contextProvider;

  public FileUtilsService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileUtilsService get() {
    // The Context is fetched from the provider on every call, and a new FileUtilsService is built
    // each time.
    return newInstance(contextProvider.get());
  }

  public static FileUtilsService_Factory create(Provider<Context> contextProvider) {
    return new FileUtilsService_Factory(contextProvider);
  }

  public static FileUtilsService newInstance(Context context) {
    return new FileUtilsService(context);
  }
}
