/*
 * Supplies androidx BiometricManager by passing a Context from the provider to
 * SystemServiceModule.provideBiometricManager; the static provide method rejects a null result
 * with NullPointerException. Its output type is what BiometricServiceFactory consumes.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import androidx.biometric.BiometricManager;


public final class BiometricManagerFactory implements Factory<BiometricManager> {
  private final SystemServiceModule module;
  private final Provider<Context> contextProvider;

  public BiometricManagerFactory(SystemServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Resolves the Context on each call; no manager is kept here.
   */
  @Override
  public BiometricManager get() {
    return provideBiometricManager(module, contextProvider.get());
  }

  public static BiometricManagerFactory create(SystemServiceModule module, Provider<Context> contextProvider) {
    return new BiometricManagerFactory(module, contextProvider);
  }

    public static BiometricManager provideBiometricManager(SystemServiceModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideBiometricManager(context));
    }
}
