package au.com.mivozo.marketplace.base.presentation.settings.view;

import app.security.SecuritySettingsPresenter;

/**
 * Assigns the injected members of {@link ProfileFragment}.
 */
public final class ProfileFragmentMembersInjector {
  /**
   * This is a plain field write; a null presenter is stored as given.
   */
  public static void injectPresenter(ProfileFragment fragment, SecuritySettingsPresenter presenter) {
    fragment.presenter = presenter;
  }
}
