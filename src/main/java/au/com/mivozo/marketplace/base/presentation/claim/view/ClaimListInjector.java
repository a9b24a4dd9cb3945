/*
 * A single-method hook that BaseClaimListActivity casts its component to, in order to fill a
 * ClaimListActivity's members.
 */
package au.com.mivozo.marketplace.base.presentation.claim.view;

public interface ClaimListInjector {
  void inject(ClaimListActivity activity);
}
