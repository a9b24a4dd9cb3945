/*
 * Single static setter storing the given ElvaVoRegistrationPresenter in OneLastStepActivity's
 * presenter field, overwriting any earlier value, null included.
 */
package au.com.mivozo.marketplace.base.presentation.elvavo.view;

import app.elvavo.ElvaVoRegistrationPresenter;

/**
 * Injection for OneLastStepActivity.
 */
public final class OneLastStepActivityInjection {

    /**
     * Inject the presenter dependency.
     */
    public static void injectPresenter(final OneLastStepActivity activity,
                                       final ElvaVoRegistrationPresenter presenter) {
        activity.presenter = presenter;
    }
}
