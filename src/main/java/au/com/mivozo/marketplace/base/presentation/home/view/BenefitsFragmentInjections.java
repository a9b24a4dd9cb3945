/*
 * Static setters that write each dependency straight into a BenefitsFragment field. Each call
 * overwrites any earlier value, and nothing here checks for null.
 */
package au.com.mivozo.marketplace.base.presentation.home.view;

import accessibility.AccessibilityAnnouncer;

import app.home.RewardsPresenter;

import app.ui.snackbar.SnackbarHelper;

/**
 * The target fields must be visible within this package, because these methods assign them
 * directly.
 */
public final class BenefitsFragmentInjections {
    public static void injectAnnouncerComponent(BenefitsFragment instance, AccessibilityAnnouncer dependency) {
        instance.announcerComponent = dependency;
    }

    public static void injectPresenter(BenefitsFragment instance, RewardsPresenter dependency) {
        instance.presenter = dependency;
    }

    public static void injectSnackbarComponent(BenefitsFragment instance, SnackbarHelper dependency) {
        instance.snackbarComponent = dependency;
    }
}
