/*
 * Static setters that assign the presenter and bank-products dependencies directly onto a
 * BottomNavigationActivity, replacing any earlier value without null checks.
 */
package au.com.mivozo.marketplace.base.presentation.home.view;

import app.home.HomePresenter;
import app.insurance.BeldeBexProductsUseCase;

public final class BottomNavigationActivityInjections {
    public static void injectPresenter(BottomNavigationActivity instance, HomePresenter dependency) {
        instance.presenter = dependency;
    }

    public static void injectBankProducts(BottomNavigationActivity instance, BeldeBexProductsUseCase dependency) {
        instance.bankProducts = dependency;
    }
}
