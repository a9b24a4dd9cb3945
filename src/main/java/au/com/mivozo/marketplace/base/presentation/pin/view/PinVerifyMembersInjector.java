/*
 * Static setters that fill two fields of a PinBaseActivity: presenter receives a
 * PinEntryPresenter, and snackbarComponent receives a SnackbarHelper. Each call assigns exactly
 * what it is given, null included, with no other effect.
 */
package au.com.mivozo.marketplace.base.presentation.pin.view;

import app.pin.PinEntryPresenter;
import app.ui.snackbar.SnackbarHelper;

public final class PinVerifyMembersInjector {
    public static void setPinVerifyPresenter(
            PinBaseActivity instance,
            PinEntryPresenter pinVerifyPresenter) {
        instance.presenter = pinVerifyPresenter;
    }

    public static void setPinVerifyNavigator(
            PinBaseActivity instance,
            SnackbarHelper pinVerifyNavigator) {
        instance.snackbarComponent = pinVerifyNavigator;
    }
}
