/*
 * Supplies SessionExpirySubject from IdentityModule.provideSessionExpiryTrigger; there are no
 * dependencies, so get() is just a call on the stored module.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.application.SessionExpirySubject;

public final class ApplicationStateProviderFactory implements Factory<SessionExpirySubject> {
  private final IdentityModule instance;

  public ApplicationStateProviderFactory(IdentityModule instance) {
    this.instance = instance;
  }

  @Override
  public SessionExpirySubject get() {
    return provideApplicationState(instance);
  }

  public static ApplicationStateProviderFactory create(IdentityModule instance) {
    return new ApplicationStateProviderFactory(instance);
  }

  /**
   * Whether repeated calls share one subject is decided by the module method, not here; a null
   * return becomes a NullPointerException.
   */
  public static SessionExpirySubject provideApplicationState(IdentityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionExpiryTrigger());
  }
}
