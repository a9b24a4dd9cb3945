/*
 * Static setters that each store one dependency on a PinLoginActivity: a PasswordLoginPresenter in
 * its presenter field, or a SnackbarHelper in its snackbarComponent field. Each assigns the value
 * as given, null included.
 */
package au.com.mivozo.marketplace.base.presentation.pin.view;

import app.pin.PasswordLoginPresenter;
import app.ui.snackbar.SnackbarHelper;

public final class PinEntryMembersInjector {
    public static void setPinEntryPresenter(PinLoginActivity instance, PasswordLoginPresenter pinEntryPresenter) {
        instance.presenter = pinEntryPresenter;
    }

    public static void setPinEntryNavigator(PinLoginActivity instance, SnackbarHelper pinEntryNavigator) {
        instance.snackbarComponent = pinEntryNavigator;
    }
}
