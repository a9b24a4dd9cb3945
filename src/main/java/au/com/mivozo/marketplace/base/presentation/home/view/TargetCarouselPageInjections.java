package au.com.mivozo.marketplace.base.presentation.home.view;

import app.home.MarketingUrlPresenter;

/**
 * Writes the field directly; presenter must stay accessible from this package.
 */
public final class TargetCarouselPageInjections {
    public static void injectPresenter(TargetCarouselPage instance, MarketingUrlPresenter dependency) {
        instance.presenter = dependency;
    }
}
