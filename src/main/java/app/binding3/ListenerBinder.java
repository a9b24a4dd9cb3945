/*
 * Hands a PaymentNavigator to a TransferBottomSheet by writing its presenter field directly.
 */
package app.binding3;

import app.navigation2.PaymentNavigator;

public final class ListenerBinder {

    public static void bindListener(TransferBottomSheet view, PaymentNavigator presenter) {
        view.presenter = presenter;
    }
}
