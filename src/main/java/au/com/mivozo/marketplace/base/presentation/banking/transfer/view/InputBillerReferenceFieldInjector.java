/*
 * Single static setter that writes a BpayCrnPresenter into InputBillerReferenceActivity's
 * presenter field without any check.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transfer.view;

import app.biller.add.BpayCrnPresenter;

public final class InputBillerReferenceFieldInjector {
    public static void injectInputBillerReferencePresenter(InputBillerReferenceActivity activity, BpayCrnPresenter presenter) {
        activity.presenter = presenter;
    }
}
