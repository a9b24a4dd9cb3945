/*
 * Sets the worker's presenter field to the given presenter, overwriting any earlier one; a null
 * worker throws NullPointerException.
 */
package app.lorvivel;

import au.com.mivozo.marketplace.base.widget.BraraVioWidgetWorker;

import lordatra.BraraVioPresenter;

public final class BraraVioWidgetInjector {
    public static void inject(BraraVioWidgetWorker braraVioWidgetWorker, BraraVioPresenter presenter) {
        braraVioWidgetWorker.presenter = presenter;
    }
}
