/*
 * A single-method hook that BaseClaimActionActivity casts its component to, in order to fill a
 * ClaimActionActivity's members.
 */
package au.com.mivozo.marketplace.base.presentation.claim.view;

public interface ClaimActionInjector {
  void inject(ClaimActionActivity activity);
}
