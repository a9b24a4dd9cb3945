/*
 * Adapts ProfileModule to Dagger's Factory. get() forwards to the static provideProfile, so every
 * call asks the module again and receives a new navigator.
 */
package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.account.state.ContextInitializer;


public final class ProfileProviderFactory implements Factory<ContextInitializer> {
  private final ProfileModule module;

  public ProfileProviderFactory(ProfileModule module) {
    this.module = module;
  }

  @Override
  public ContextInitializer get() {
    return provideProfile(module);
  }

  public static ProfileProviderFactory create(ProfileModule module) {
    return new ProfileProviderFactory(module);
  }

    /**
     * Static, so it needs no factory instance. It throws NullPointerException when the module
     * returns null.
     */
    public static ContextInitializer provideProfile(ProfileModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideProfile());
    }
}
