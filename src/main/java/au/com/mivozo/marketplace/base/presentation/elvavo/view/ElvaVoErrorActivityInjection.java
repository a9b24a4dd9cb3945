/*
 * Holds one static setter that stores the given PolicyErrorPresenter in the activity's presenter
 * field, replacing any earlier value; a null argument is stored as given.
 */
package au.com.mivozo.marketplace.base.presentation.elvavo.view;

import app.elvavo.PolicyErrorPresenter;

/**
 * Injection for ElvaVoErrorActivity.
 */
public final class ElvaVoErrorActivityInjection {

    /**
     * Inject the presenter dependency.
     */
    public static void injectPresenter(final ElvaVoErrorActivity activity,
                                       final PolicyErrorPresenter presenter) {
        activity.presenter = presenter;
    }
}
