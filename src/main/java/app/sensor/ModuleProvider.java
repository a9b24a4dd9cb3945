/*
 * Dagger factory that gets a Countable from VersionSelector.chooseConnectivityUtil, passing both
 * providers themselves rather than their values.
 */
package app.sensor;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleProvider implements Factory {
  public final Provider<NetworkClassifier> primaryProvider;

  public final Provider<NetworkTypeProvider> secondaryProvider;

  public ModuleProvider(Provider<NetworkClassifier> primaryProvider,
      Provider<NetworkTypeProvider> secondaryProvider) {
    this.primaryProvider = primaryProvider;
    this.secondaryProvider = secondaryProvider;
  }

  @Override
  public final Object get() {
    // checkNotNullFromProvides throws a NullPointerException if the chooser returns null, so get
    // never returns null.
    Countable countable = Preconditions.checkNotNullFromProvides(VersionSelector.chooseConnectivityUtil((Provider) primaryProvider, (Provider) secondaryProvider));
    return countable;
  }
}
