/*
 * One static setter that writes the given BrandSelectionPresenter into
 * RegistrationBrandSelectionActivity's presenter field, replacing any earlier value; null is
 * stored as given.
 */
package au.com.mivozo.marketplace.base.presentation.elvavo.view;

import app.elvavo.BrandSelectionPresenter;

/**
 * Injection for RegistrationBrandSelectionActivity.
 */
public final class RegistrationBrandSelectionActivityInjection {

    /**
     * Inject the presenter dependency.
     */
    public static void injectPresenter(final RegistrationBrandSelectionActivity activity,
                                       final BrandSelectionPresenter presenter) {
        activity.presenter = presenter;
    }
}
