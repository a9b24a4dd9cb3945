/*
 * Injection helper that writes a ClaimListPresenter directly into a BaseClaimsFragment's presenter
 * field.
 */
package app.ui.injection;

import app.home.ClaimListPresenter;

public final class FragmentHelper {
  public static void assignComponent(BaseClaimsFragment injectedFragment,
      ClaimListPresenter presenter) {
    injectedFragment.presenter = presenter;
  }
}
