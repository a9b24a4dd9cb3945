/*
 * Static setters that assign a ClaimsTabsFragment and a RouterAwarePresenter straight onto a
 * ClaimsFragment's fields. A second call overwrites the first, and null is stored as given.
 */
package au.com.mivozo.marketplace.base.presentation.home.view;

import app.home.RouterAwarePresenter;

import app.ui.injection.ClaimsTabsFragment;

public final class ClaimsFragmentInjections {
    public static void injectClaimsComponentFragment(ClaimsFragment instance, ClaimsTabsFragment dependency) {
        instance.claimsComponentFragment = dependency;
    }

    public static void injectPresenter(ClaimsFragment instance, RouterAwarePresenter dependency) {
        instance.presenter = dependency;
    }
}
