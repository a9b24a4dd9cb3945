package app.di3;

import au.com.mivozo.marketplace.common.application.SessionExpirySubject;

public final class ApplicationStateProviderFactory implements dq.d_2<SessionExpirySubject> {
  /**
   * Supplies the SessionExpirySubject that both the identity data store and the identity
   * repository take.
   */
  public static SessionExpirySubject provideApplicationState(IdentityModule instance) {
    return dq.g.d(instance.provideSessionExpiryTrigger());
  }
}
