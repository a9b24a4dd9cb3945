/*
 * Supplies Android's ClipboardManager for Dagger by handing a Context from its provider to the
 * static provide method, which asks SystemServiceModule for the manager and rejects null.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.ClipboardManager;
import android.content.Context;


public final class ClipboardManagerFactory implements Factory<ClipboardManager> {
  private final SystemServiceModule module;
  private final Provider<Context> contextProvider;

  /**
   * Only references are stored; the Context is not touched until get() runs.
   */
  public ClipboardManagerFactory(SystemServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Resolves the Context on each call; the factory keeps no manager between calls.
   */
  @Override
  public ClipboardManager get() {
    return provideClipboardManager(module, contextProvider.get());
  }

  public static ClipboardManagerFactory create(SystemServiceModule module, Provider<Context> contextProvider) {
    return new ClipboardManagerFactory(module, contextProvider);
  }

    /**
     * Resolved from the Context by SystemServiceModule.provideClipboardManager. The result goes
     * through Preconditions.checkNotNullFromProvides.
     */
    public static ClipboardManager provideClipboardManager(SystemServiceModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideClipboardManager(context));
    }
}
