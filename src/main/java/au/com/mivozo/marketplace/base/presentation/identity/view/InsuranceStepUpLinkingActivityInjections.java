/*
 * Static setters that assign a LoginPresenter and a SnackbarHelper straight onto an
 * InsuranceStepUpLinkingActivity. Each overwrites the previous field value without any null check.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view;

import app.auth3.LoginPresenter;

import app.ui.snackbar.SnackbarHelper;

public final class InsuranceStepUpLinkingActivityInjections {
    public static void injectPresenter(InsuranceStepUpLinkingActivity instance, LoginPresenter dependency) {
        instance.presenter = dependency;
    }

    public static void injectSnackbarComponent(InsuranceStepUpLinkingActivity instance, SnackbarHelper dependency) {
        instance.snackbarComponent = dependency;
    }
}
