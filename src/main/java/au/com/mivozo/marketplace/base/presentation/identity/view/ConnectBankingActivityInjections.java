/*
 * Single static setter that writes a StepUpAnalyticsPresenter into a ConnectBankingActivity's
 * presenter field, replacing any previous value.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view;

import app.auth3.StepUpAnalyticsPresenter;

public final class ConnectBankingActivityInjections {
    public static void injectPresenter(ConnectBankingActivity instance, StepUpAnalyticsPresenter dependency) {
        instance.presenter = dependency;
    }
}
