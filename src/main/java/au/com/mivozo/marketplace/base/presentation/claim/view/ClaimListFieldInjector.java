/*
 * Two static setters for ClaimListActivity: one stores a ClaimsTabsFragment in
 * claimsComponentFragment, the other an AsyncChatPresenter in presenter. They assign directly, so
 * each field must be reachable from this package.
 */
package au.com.mivozo.marketplace.base.presentation.claim.view;

import app.ui.injection.ClaimsTabsFragment;

import claim.excess.AsyncChatPresenter;

public final class ClaimListFieldInjector {
  public static void injectClaimsComponentFragment(ClaimListActivity instance,
      ClaimsTabsFragment claimsComponentFragment) {
    instance.claimsComponentFragment = claimsComponentFragment;
  }

  public static void injectPresenter(ClaimListActivity instance, AsyncChatPresenter presenter) {
    instance.presenter = presenter;
  }
}
