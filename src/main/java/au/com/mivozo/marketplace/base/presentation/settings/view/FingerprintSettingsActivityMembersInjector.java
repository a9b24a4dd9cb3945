/*
 * Static setters that write dependencies straight into a FingerprintSettingsActivity's fields,
 * which must be non-private for this same-package access to compile.
 */
package au.com.mivozo.marketplace.base.presentation.settings.view;

import app.security.SettingsBinder;
import app.ui.snackbar.SnackbarHelper;

/**
 * Assigns the injected members of {@link FingerprintSettingsActivity}.
 */
public final class FingerprintSettingsActivityMembersInjector {
  /**
   * The SettingsBinder lands in the field named presenter; nothing is checked, so null is stored
   * as given and a second call overwrites the first.
   */
  public static void injectSettingsBinder(FingerprintSettingsActivity activity, SettingsBinder settingsBinder) {
    activity.presenter = settingsBinder;
  }

  public static void injectSnackbarHelper(FingerprintSettingsActivity activity, SnackbarHelper snackbarHelper) {
    activity.snackbarComponent = snackbarHelper;
  }
}
