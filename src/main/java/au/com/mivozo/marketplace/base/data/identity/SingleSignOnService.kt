/*
 * Requests a fresh single sign-on token by POSTing to oauth/v2/ssotoken through a client built
 * from the given Retrofit. The response is mapped with mapToDomainSingleSignOn. Any error is
 * replaced with the one mapException builds from it and the Analytics2 instance, and the resulting
 * Single is then passed through cacheSingle.
 */
package au.com.mivozo.marketplace.base.data.identity

import repository.SingleSignOnRepository
import app.analytics.Analytics2
import app.auth7.SingleSignOnToken
import au.com.mivozo.marketplace.base.data.identity.model.SingleSignOnTokenResponse
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import app.lifecycle.cacheSingle
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.http.POST

internal class SingleSignOnService(
    oauthRetrofit: Retrofit,
    private val dynatraceRepository: Analytics2
) : SingleSignOnRepository {

    /**
     * Created once per service, so every refresh call reuses this client.
     */
    private val oauthClient: OAuthClient = oauthRetrofit.create(OAuthClient::class.java)

    override fun refreshSingleSignOnToken(): Single<SingleSignOnToken> =
        oauthClient.refreshToken()
            .map { mapToDomainSingleSignOn(it) }
            .onErrorResumeNext { throwable -> Single.error(mapException(throwable, dynatraceRepository)) }
            .cacheSingle()

    private interface OAuthClient {
        @POST("oauth/v2/ssotoken")
        fun refreshToken(): Single<SingleSignOnTokenResponse>
    }
}
