/*
 * Static setters for a PinSetupActivity: one stores a PinReauthPresenter in its presenter field,
 * the other a SnackbarHelper in its snackbarComponent field. Each assigns the value unchecked.
 */
package au.com.mivozo.marketplace.base.presentation.pin.view;

import app.pin.PinReauthPresenter;
import app.ui.snackbar.SnackbarHelper;

public final class PinSetupMembersInjector {
    public static void setPinSetupPresenter(PinSetupActivity instance, PinReauthPresenter pinSetupPresenter) {
        instance.presenter = pinSetupPresenter;
    }

    public static void setPinSetupNavigator(PinSetupActivity instance, SnackbarHelper pinSetupNavigator) {
        instance.snackbarComponent = pinSetupNavigator;
    }
}
