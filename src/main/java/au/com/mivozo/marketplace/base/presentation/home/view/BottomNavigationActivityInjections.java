package au.com.mivozo.marketplace.base.presentation.home.view;

import app.home.HomePresenter;

/**
 * Writes the field directly; presenter must stay accessible from this package.
 */
public final class BottomNavigationActivityInjections {
    public static void injectPresenter(BottomNavigationActivity instance, HomePresenter dependency) {
        instance.presenter = dependency;
    }
}
