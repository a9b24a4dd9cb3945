/*
 * Single static setter that stores a StepUpNavigationPresenter in an
 * InsuranceStepUpTokenActivity's presenter field, overwriting whatever was there.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view;

import app.auth3.StepUpNavigationPresenter;

public final class InsuranceStepUpTokenActivityInjections {
    public static void injectPresenter(InsuranceStepUpTokenActivity instance, StepUpNavigationPresenter dependency) {
        instance.presenter = dependency;
    }
}
