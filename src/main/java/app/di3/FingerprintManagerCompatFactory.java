/*
 * Supplies androidx FingerprintManagerCompat by giving a Context to
 * SystemServiceModule.provideFingerprintManager through the static provide method, which rejects a
 * null result with NullPointerException. FingerprintAuthenticatorFactory consumes this type.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;


public final class FingerprintManagerCompatFactory implements Factory<FingerprintManagerCompat> {
  private final SystemServiceModule module;
  private final Provider<Context> contextProvider;

  public FingerprintManagerCompatFactory(SystemServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Resolves the Context every call and caches nothing.
   */
  @Override
  public FingerprintManagerCompat get() {
    return provideFingerprintManagerCompat(module, contextProvider.get());
  }

  public static FingerprintManagerCompatFactory create(SystemServiceModule module, Provider<Context> contextProvider) {
    return new FingerprintManagerCompatFactory(module, contextProvider);
  }

    /**
     * The module method is provideFingerprintManager; it receives the Context unchanged.
     */
    public static FingerprintManagerCompat provideFingerprintManagerCompat(SystemServiceModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideFingerprintManager(context));
    }
}
