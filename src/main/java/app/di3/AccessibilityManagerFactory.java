/*
 * Supplies Android's AccessibilityManager as a Dagger Factory. get() pulls a Context from the
 * stored provider and hands it, with the SystemServiceModule, to the static
 * provideAccessibilityManager, which asks the module for the manager and rejects a null result
 * with a NullPointerException.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;


public final class AccessibilityManagerFactory implements Factory<AccessibilityManager> {
  private final SystemServiceModule module;
  private final Provider<Context> contextProvider;

  public AccessibilityManagerFactory(SystemServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing is cached here, so every call resolves the Context again and asks the module anew;
   * reuse, if any, happens outside this class.
   */
  @Override
  public AccessibilityManager get() {
    return provideAccessibilityManager(module, contextProvider.get());
  }

  public static AccessibilityManagerFactory create(SystemServiceModule module, Provider<Context> contextProvider) {
    return new AccessibilityManagerFactory(module, contextProvider);
  }

    /**
     * Derived from the Context by SystemServiceModule.provideAccessibilityManager. The result goes
     * through Preconditions.checkNotNullFromProvides.
     */
    public static AccessibilityManager provideAccessibilityManager(SystemServiceModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideAccessibilityManager(context));
    }
}
