/*
 * Holds a user's first name, surname and email and sends them to registration when a token login
 * is submitted. On start it publishes the token-login analytics event. attach and setUserDetails
 * must both run before submitTokenLogin, because the router and the three detail fields are
 * lateinit and throw if read while unset.
 */
package app.auth6

import androidx.compose.runtime.internal.StabilityInferred
import app.receipt.BankingNavigator
import au.com.mivozo.marketplace.base.domain.analytics.LoginBankingAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase

@StabilityInferred(parameters = 0)
class TokenLoginPresenter(
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
) : BankingNavigator() {
    interface TokenLoginView

    interface TokenLoginRouter {
        fun navigateToRegistration(
            firstName: String,
            surname: String,
            email: String,
        )
    }

    private lateinit var display: TokenLoginView
    private lateinit var router: TokenLoginRouter
    private lateinit var firstName: String
    private lateinit var surname: String
    private lateinit var userEmail: String

    fun attach(
        display: TokenLoginView,
        router: TokenLoginRouter,
    ) {
        this.display = display
        this.router = router
    }

    /**
     * Stores the values as given. emailData ends up in userEmail, which submitTokenLogin passes on
     * as email.
     */
    fun setUserDetails(
        firstName: String,
        surname: String,
        emailData: String,
    ) {
        this.firstName = firstName
        this.surname = surname
        userEmail = emailData
    }

    /**
     * Sends the last values set, so calling setUserDetails again changes what the next submission
     * carries.
     */
    fun submitTokenLogin() {
        router.navigateToRegistration(
            firstName = firstName,
            surname = surname,
            email = userEmail,
        )
    }

    override fun onStart() {
        publishAnalyticsUseCase.publish(LoginBankingAnalyticsEvents.TOKEN_LOGIN)
    }
}
