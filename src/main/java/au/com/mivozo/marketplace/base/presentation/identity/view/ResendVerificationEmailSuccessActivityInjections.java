/*
 * Single static setter that stores a RouterHost in a ResendVerificationEmailSuccessActivity's
 * presenter field, replacing any earlier value.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view;

import app.auth3.RouterHost;

public final class ResendVerificationEmailSuccessActivityInjections {
    public static void injectPresenter(ResendVerificationEmailSuccessActivity instance, RouterHost dependency) {
        instance.presenter = dependency;
    }
}
