/*
 * Fetches the authentication method references for the stored authentication context reference
 * over Retrofit and returns them as a domain Single. getAuthenticationMethodReferences reads the
 * reference from IdentityDataStore and calls the private Retrofit interface. It then maps the
 * response body to domain objects and replaces any failure with the exception built by
 * mapBankingException, which also receives the analytics object.
 */
package au.com.mivozo.marketplace.base.data.identity

import app.analytics.Analytics2
import au.com.mivozo.marketplace.base.data.identity.model.AuthenticationMethodReferenceResponse
import au.com.mivozo.marketplace.base.data.identity.model.mapDataToDomainAuthenticationReferences
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapBankingException
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore
import io.reactivex.rxjava3.core.Single
import app.lifecycle.cacheSingle
import app.auth7.AuthenticationMethodReference
import app.account.repository.AuthenticationMethodService
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

internal class AuthenticationMethodReferenceService(
    retrofit: Retrofit,
    private val identityDataStore: IdentityDataStore,
    private val dynatraceRepository: Analytics2,
) : AuthenticationMethodService {

    private val client: AuthenticationClient = retrofit.create(AuthenticationClient::class.java)

    override fun getAuthenticationMethodReferences(): Single<List<AuthenticationMethodReference>> {
        // A null context reference is replaced by EMPTY_STRING, so the path parameter is never
        // null. The reference is read when this method is called, not when the Single is
        // subscribed.
        return client.getAuthenticationMethodReference(
                identityDataStore.authenticationContextRef ?: EMPTY_STRING
            )
                .map { mapDataToDomainAuthenticationReferences(it) }
                .onErrorResumeNext {
                    // Errors from both the request and the mapping step arrive here, because the
                    // mapping sits before this operator.
                    Single.error(
                        mapBankingException(
                            it,
                            dynatraceRepository
                        )
                    )
                }
                .cacheSingle()
    }

    private interface AuthenticationClient {
        @GET("identity/v1/discovery/levels/{$AUTHENTICATION_CONTEXT_REFERENCE_PATH}")
        fun getAuthenticationMethodReference(
            @Path(AUTHENTICATION_CONTEXT_REFERENCE_PATH) authenticationContextReference: String
        ): Single<ResponseBody<AuthenticationMethodReferenceResponse>>
    }

    private companion object {
        const val AUTHENTICATION_CONTEXT_REFERENCE_PATH = "acr"
        const val EMPTY_STRING = ""
    }
}
