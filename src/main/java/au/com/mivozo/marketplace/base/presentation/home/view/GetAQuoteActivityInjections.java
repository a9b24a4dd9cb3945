/*
 * Single static setter that stores a CategoryPresenter in a GetAQuoteActivity's presenter field,
 * overwriting any earlier one.
 */
package au.com.mivozo.marketplace.base.presentation.home.view;

import app.home.CategoryPresenter;

public final class GetAQuoteActivityInjections {
    public static void injectPresenter(GetAQuoteActivity instance, CategoryPresenter dependency) {
        instance.presenter = dependency;
    }
}
