package testing

import app.account.repository.FeatureAccessService
import app.account.repository.UserLocalStore
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository

/**
 * The app started (the splash loads the feature access rules from its assets) and the customer signed in, their
 * details (e-mail verified, bank linked) cached as the log-in's post-login setup caches them.
 */
fun startedAndSignedIn(username: String, password: String) {
    SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
    var signedIn = false
    rootProvided<IdentityRepository>("identityRepositoryProvider").login(username, password)
        .andThen(rootProvided<UserLocalStore>("userLocalStoreProvider").userDetails.ignoreElement())
        .subscribe { signedIn = true }
    waitUntil("signing in") { signedIn }
    waitUntil("the access rules") {
        rootProvided<FeatureAccessService>("featureAccessServiceProvider")
            .getFeatureAccessRestrictions("My Product", "Add product") != null
    }
}
