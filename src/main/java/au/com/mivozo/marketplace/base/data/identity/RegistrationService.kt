/*
 * Runs the account registration, device binding, PIN, biometric, password reset and identity
 * assurance calls for the account layer, over three Retrofit clients. Each public method builds a
 * request body, calls one endpoint, wraps the stream with the cache helpers, and turns failures
 * into AppFailure types while reporting them to the analytics dependency. State shared between
 * calls lives in identityDataStore: the device signing key pair, the temporary authentication
 * token and the biometric token id. setDeviceSigningKeyPair must run before anything reads the
 * keys, and a reset-password flow must store the temporary token before linkExistingBankingUser
 * runs, or its non-null assertion throws.
 */
package au.com.mivozo.marketplace.base.data.identity

import app.account.repository.UserAccountService
import app.analytics.Analytics2
import app.auth7.AssuranceLevelHolder
import app.auth7.BrandRegistrationDetails
import app.auth7.Customer
import app.auth7.PasscodeCustomer
import app.auth7.PasscodeRequest
import app.auth7.RegistrationDetails
import app.auth7.ResetPasswordTwoStepVerification
import app.auth7.ResetPasswordUserData
import au.com.mivozo.marketplace.base.data.identity.model.AssuranceStateResponse
import au.com.mivozo.marketplace.base.data.identity.model.BankingLinkingRequest
import au.com.mivozo.marketplace.base.data.identity.model.BiometricRegistrationRequest
import au.com.mivozo.marketplace.base.data.identity.model.BrandRegistrationRequest
import au.com.mivozo.marketplace.base.data.identity.model.ChangePasswordRequest
import au.com.mivozo.marketplace.base.data.identity.model.ChangePinRequest
import au.com.mivozo.marketplace.base.data.identity.model.DeletePinRequest
import au.com.mivozo.marketplace.base.data.identity.model.DeviceRegistrationRequest
import au.com.mivozo.marketplace.base.data.identity.model.IdentityAssurancePolicyRequest
import au.com.mivozo.marketplace.base.data.identity.model.IdentityAssuranceRequest
import au.com.mivozo.marketplace.base.data.identity.model.IdentityAssuranceResponse
import au.com.mivozo.marketplace.base.data.identity.model.LinkAndResetPasswordRequest
import au.com.mivozo.marketplace.base.data.identity.model.PinRegistrationErrorResponse
import au.com.mivozo.marketplace.base.data.identity.model.PinRegistrationRequest
import au.com.mivozo.marketplace.base.data.identity.model.RegistrationRequest
import au.com.mivozo.marketplace.base.data.identity.model.ResetPasswordTwoStepVerificationResponse
import au.com.mivozo.marketplace.base.data.identity.model.ResetPasswordUserDataRequest
import au.com.mivozo.marketplace.base.data.identity.model.VerifyEmailRequest
import au.com.mivozo.marketplace.base.data.identity.model.VerifyUserEmailRequest
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.base64Encode
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.generateKeyPair
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.getExceptionCompletableDelayOnNoNetwork
import au.com.mivozo.marketplace.common.data.exception.mapper.getExceptionSingleDelayedOnNoNetwork
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import au.com.mivozo.marketplace.common.data.exception.mapper.mapRegistrationException
import au.com.mivozo.marketplace.common.data.exception.mapper.mapResetPasswordUserDataError
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore
import au.com.mivozo.marketplace.base.data.identity.model.BiometricAttributes
import com.google.gson.Gson
import device.DeviceRepository
import app.error.AppFailure
import app.error.BindingFailure
import app.error.OnboardingFailure
import app.error.YieldFailure
import app.error.ValidationError
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import session.LoggedInStatus
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import app.lifecycle.applyIoMainSchedulersCompletable
import app.lifecycle.applyIoMainSchedulersSingle
import app.lifecycle.cacheCompletable
import app.lifecycle.cacheSingle
import app.lifecycle.trackCompletableResult
import app.verification2.SearchScope

/**
 * Each of the three Retrofit instances backs exactly one client interface below. The analytics
 * dependency is passed to every exception mapper, so mapped failures are reported through it.
 */
@Suppress("ConstructorParameterNaming")
internal class RegistrationService(
  basicRegistrationRetrofit: Retrofit,
  oauthRegistrationRetrofit: Retrofit,
  temporaryRegistrationRetrofit: Retrofit,
  private val identityDataStore: IdentityDataStore,
  private val userSettingsDataStore: UserSettingsDataStore,
  private val cacheManager: CacheManager,
  private val deviceRepository: DeviceRepository,
  private val dynatraceRepository: Analytics2
) : UserAccountService {
  /**
   * The clients are built once, at construction. The client a method uses decides which Retrofit
   * instance, with its own configuration, carries the request.
   */
  private val basicRegistrationClient: BasicRegistrationClient =
    basicRegistrationRetrofit.create(BasicRegistrationClient::class.java)
  private val oauthRegistrationClient: OauthRegistrationClient =
    oauthRegistrationRetrofit.create(OauthRegistrationClient::class.java)
  private val temporaryRegistrationClient: TemporaryRegistrationClient =
    temporaryRegistrationRetrofit.create(TemporaryRegistrationClient::class.java)

  /**
   * Endpoints served by basicRegistrationRetrofit: new-user registration, e-mail verification and
   * checks, and the reset-password user-data step.
   */
  private interface BasicRegistrationClient {

    @POST("identity/v1/registration/newUser")
    fun registerNewUser(@Body request: RequestBody<RegistrationRequest>): Completable

    @POST("identity/v1/registration/email/verify")
    fun verifyEmail(@Body request: RequestBody<VerifyEmailRequest>): Completable

    @POST("identity/v2/registration")
    fun verifyUserEmail(@Body request: RequestBody<VerifyUserEmailRequest>): Completable

    @POST("identity/v1/xapi/password/reset/token")
    fun triggerResetPasswordUserDataVerification(
      @Body request: RequestBody<ResetPasswordUserDataRequest>
    ): Single<ResetPasswordTwoStepVerificationResponse>
  }

  /**
   * Endpoints served by oauthRegistrationRetrofit: device, PIN, biometric, banking link and
   * identity assurance calls.
   */
  private interface OauthRegistrationClient {

    @POST("identity/v1/device")
    fun registerDevice(@Body request: RequestBody<DeviceRegistrationRequest>): Completable

    @POST("identity/v1/pins/delete")
    fun deletePin(@Body request: RequestBody<DeletePinRequest>): Completable

    @POST("identity/v1/pins")
    fun registerPin(@Body request: RequestBody<PinRegistrationRequest>): Completable

    @POST("identity/v1/biometric")
    fun enableBiometrics(
      @Body request: RequestBody<BiometricRegistrationRequest>
    ): Single<ResponseBody<BiometricAttributes>>

    @PATCH("identity/v1/pins")
    fun changePin(@Body request: RequestBody<ChangePinRequest>): Completable

    @POST("identity/v1/registration/email/resend")
    fun resendEmailVerification(): Completable

    @POST("identity/v1/registration/link/suncorpBank")
    fun linkExistingBankingUser(@Body request: RequestBody<BankingLinkingRequest>): Completable

    /**
     * Both assurance methods post to the same path with different body types. They return
     * Retrofit's Response wrapper, so the HTTP status reaches RegistrationMapper instead of being
     * turned into an HttpException.
     */
    @POST("identity/v1/assurance/product")
    fun verifyAssuranceProduct(
      @Body request: RequestBody<IdentityAssuranceRequest>
    ): Single<Response<ResponseBody<IdentityAssuranceResponse>>>

    @POST("identity/v1/assurance/product")
    fun verifyAssuranceProductType(
      @Body request: RequestBody<IdentityAssurancePolicyRequest>
    ): Single<Response<ResponseBody<IdentityAssuranceResponse>>>

    @GET("identity/v1/assurance")
    fun getAssuranceState(): Single<ResponseBody<AssuranceStateResponse>>
  }

  /**
   * Endpoints served by temporaryRegistrationRetrofit: password change, existing-user registration
   * and the reset-password steps.
   */
  private interface TemporaryRegistrationClient {

    @PATCH("identity/v1/password")
    fun changePassword(@Body request: RequestBody<ChangePasswordRequest>): Completable

    @POST("identity/v1/registration/existingUser")
    fun registerExistingUser(@Body request: RequestBody<BrandRegistrationRequest>): Completable

    @POST("identity/v1/password/reset")
    fun sendResetPasswordVerificationMessage(): Completable

    @POST("identity/v1/registration/link/mivozo/reset")
    fun linkAndResetPassword(
      @Body request: RequestBody<LinkAndResetPasswordRequest>
    ): Single<ResponseBody<ResetPasswordTwoStepVerificationResponse>>
  }

  /**
   * Builds a signed token carrying the stored username, the current and new PIN, and the app
   * install id. Expiry is now plus five minutes in the system zone, so a token built at 10:00
   * local time expires at 10:05. It is signed RS512 with the stored private device signing key, so
   * the key pair must already exist.
   */
  private fun generateChangePinJwt(pin: String, newPin: String): String {
    val expiryDateTime = LocalDateTime.now().plusMinutes(JWT_EXPIRY_DURATION_MINUTES.toLong())
    return Jwts.builder()
      .claim(JWT_CLAIM_USERNAME, userSettingsDataStore.username)
      .claim(JWT_CLAIM_PIN, pin)
      .claim(JWT_CLAIM_NEW_PIN, newPin)
      .claim(JWT_CLAIM_APP_INSTALL_ID, identityDataStore.getMivozoAnonymousId())
      .setExpiration(Date.from(expiryDateTime.atZone(ZoneId.systemDefault()).toInstant()))
      .signWith(SignatureAlgorithm.RS512, identityDataStore.privateDeviceSigningKey)
      .compact()
  }

  /**
   * Always calls mapException first, so the failure is reported even when the result is replaced.
   * Only an HTTP 400 with an error body is inspected. If any parsed error points at
   * PIN_BLACKLISTED_POINTER, the result becomes BindingFailure; any other failure keeps the
   * generic mapping. Reading the body with string() consumes it.
   */
  private fun mapRegisterPinException(throwable: Throwable): AppFailure {
    var appFailure: AppFailure = mapException(throwable, dynatraceRepository)
    if (throwable is HttpException) {
      if (throwable.code() == 400) {
        throwable.response()?.errorBody()?.let {
          val registrationErrorResponse =
            Gson().fromJson(it.string(), PinRegistrationErrorResponse::class.java)
          registrationErrorResponse.errors.forEach { error ->
            if (error.source.pointer == PIN_BLACKLISTED_POINTER) {
              appFailure = BindingFailure()
            }
          }
        }
      }
    }
    return appFailure
  }

  /**
   * Shared tail of linkAndResetPassword and triggerResetPasswordUserDataVerification. A success
   * stores its token as temporaryAuthenticationToken, which linkExistingBankingUser later reads.
   * Errors raised anywhere upstream, including the mapping steps, go through
   * mapResetPasswordUserDataError and the no-network delay helper.
   */
  private fun Single<ResetPasswordTwoStepVerification>.mapResetPasswordVerificationResponse() =
    map { response ->
      identityDataStore.temporaryAuthenticationToken = response.token
      response
    }
      .onErrorResumeNext { throwable ->
        getExceptionSingleDelayedOnNoNetwork(
          mapResetPasswordUserDataError(throwable, dynatraceRepository),
          dynatraceRepository
        )
      }
      .cacheSingle()

  /**
   * Goes through the temporary client. The caching wrapper is applied after error mapping, unlike
   * most methods below.
   */
  override fun changePassword(newPassword: String): Completable =
    temporaryRegistrationClient
      .changePassword(mapNewPasswordToRequestBody(newPassword))
      .onErrorResumeNext { Completable.error(mapException(it, dynatraceRepository)) }
      .let { it.cacheCompletable() }

  /**
   * The JWT is generated when changePin is called, not when the Completable is subscribed, so its
   * five-minute expiry counts from the call. Failures use the PIN-specific mapper, built lazily
   * inside Completable.error.
   */
  override fun changePin(pin: String, newPin: String): Completable =
    oauthRegistrationClient.changePin(
        request =
          RequestBody(
            type = RESOURCE_PIN,
            attributes = ChangePinRequest(generateChangePinJwt(pin = pin, newPin = newPin))
          )
      )
      .cacheCompletable()
      .onErrorResumeNext { Completable.error { mapRegisterPinException(it) } }

  /**
   * Clears both halves of the key pair, so the next setDeviceSigningKeyPair call generates a fresh
   * pair.
   */
  override fun deregisterSigningKeys() {
    identityDataStore.publicDeviceSigningKey = null
    identityDataStore.encodedPrivateSigningKey = null
  }

  /**
   * A successful call means true. A failure that maps to ValidationError (a plain 404: no
   * account has this e-mail) means false. Any other
   * failure is passed on as the mapped error.
   */
  override fun isEmailInUse(email: String): Single<Boolean> =
    basicRegistrationClient
      .verifyUserEmail(mapVerifyUserEmailToRequestBody(email))
      .andThen(Single.just(true))
      .onErrorResumeNext {
        // Only ValidationError becomes a value. For example, a failure mapped to any other type
        // still reaches the subscriber as an error.
        val appFailure = mapException(it, dynatraceRepository)

        if (appFailure is ValidationError) {
          Single.just(false)
        } else {
          Single.error(appFailure)
        }
      }
      .cacheSingle()

  /**
   * If the response has no data or attributes, the !! throws inside map. Rx turns that into an
   * error signal, which the shared extension then maps like any other failure.
   */
  override fun linkAndResetPassword(userEmail: String) =
    temporaryRegistrationClient
      .linkAndResetPassword(request = mapLinkAndResetEmailToRequestBody(userEmail))
      .map {
        mapResetPasswordTwoStepVerificationResponseToDomain(it.data?.attributes!!)
      }
      .mapResetPasswordVerificationResponse()

  /**
   * The temporary token is read when this method is called, outside the Rx chain. A null token
   * therefore throws NullPointerException straight to the caller instead of emitting an error.
   */
  override fun linkExistingBankingUser() =
    oauthRegistrationClient.linkExistingBankingUser(
        request =
          RequestBody(
            type = RESOURCE_USER,
            attributes =
              BankingLinkingRequest(identityDataStore.temporaryAuthenticationToken!!.accessToken)
          )
      )
      .cacheCompletable()
      .onErrorResumeNext { Completable.error { mapException(it, dynatraceRepository) } }

  /**
   * Always registers with the MARKETPLACE search scope as source and no mobile number.
   */
  override fun registerBankingExistingUser(email: String, password: String): Completable =
    temporaryRegistrationClient
        .registerExistingUser(
          request =
            RequestBody(
              type = RESOURCE_USER,
              attributes =
                BrandRegistrationRequest(
                  email = email,
                  password = password,
                  source = SearchScope.MARKETPLACE.toString(),
                  mobileNumber = null
                )
            )
        )
        .cacheCompletable()
      .onErrorResumeNext { Completable.error(mapException(it, dynatraceRepository)) }

  /**
   * Stores the id of the returned biometric resource as biometricTokenID. A response without data
   * throws inside flatMapCompletable; Rx turns that into an error, which is then mapped like a
   * failed call.
   */
  override fun registerBiometrics() =
    oauthRegistrationClient
      .enableBiometrics(mapBiometricDetailsToRequest(identityDataStore.getMivozoAnonymousId()))
      .cacheSingle()
      .flatMapCompletable {
        identityDataStore.biometricTokenID = it.data!!.id
        Completable.complete()
      }
      .onErrorResumeNext { Completable.error(mapException(it, dynatraceRepository)) }

  /**
   * Not part of UserAccountService. The whole BrandRegistrationDetails goes through the mapper
   * instead of a fixed source and null mobile number.
   */
  fun registerExistingUser(brandRegistrationDetails: BrandRegistrationDetails) =
    temporaryRegistrationClient
        .registerExistingUser(mapExistingUserToBrandRegistrationRequest(brandRegistrationDetails))
        .cacheCompletable()
      .onErrorResumeNext { Completable.error(mapException(it, dynatraceRepository)) }

  /**
   * The start event is logged when the method is called, not on subscription.
   * trackCompletableResult receives the registration-specific error mapper as its failure handler.
   */
  override fun registerNewUser(registrationDetails: RegistrationDetails) =
    dynatraceRepository.logEvent("Registration Event Started").run {
      basicRegistrationClient
          .registerNewUser(mapRegistrationDetailsToRequest(registrationDetails, dynatraceRepository))
          .cacheCompletable()
        .trackCompletableResult(dynatraceRepository, "Registration") {
          Completable.error(mapRegistrationException(it, dynatraceRepository))
        }
    }

  /**
   * Shares mapRegisterPinException with changePin, so a rejected PIN surfaces as BindingFailure.
   */
  override fun registerPin(pin: String): Completable =
    oauthRegistrationClient.registerPin(
        request = RequestBody(type = RESOURCE_PIN, attributes = PinRegistrationRequest(pin))
      )
      .cacheCompletable()
      .onErrorResumeNext { Completable.error { mapRegisterPinException(it) } }

  /**
   * The logged-in status is checked, and the key pair ensured, when the method is called.
   * setDeviceSigningKeyPair runs first so the public key assertion below holds. Only LOGGED_OUT
   * triggers a device registration; any other status logs a skip and completes. Schedulers are
   * applied to both branches.
   */
  override fun registerUserToDevice() =
    dynatraceRepository.logEvent("Device ID Event Started").run {
      if (identityDataStore.loggedInStatus == LoggedInStatus.LOGGED_OUT) {
        setDeviceSigningKeyPair()
        oauthRegistrationClient
            .registerDevice(
              mapDeviceRegistrationDetailsToRequest(
                appInstallationId = identityDataStore.getMivozoAnonymousId(),
                signingVerificationKey = base64Encode(identityDataStore.publicDeviceSigningKey!!),
                isVerificationTokenGenerated = deviceRepository.isDeviceRooted()
              )
            )
            .cacheCompletable()
          .trackCompletableResult(dynatraceRepository, "Device ID") {
            // A failure mapped to OnboardingFailure counts as success; every other mapped failure
            // is re-emitted.
            mapException(it, dynatraceRepository).run {
              if (this is OnboardingFailure) {
                Completable.complete()
              } else {
                Completable.error(this)
              }
            }
          }
      } else {
        dynatraceRepository.logEvent("Device ID Event Skipped")
        Completable.complete()
      }
    }.applyIoMainSchedulersCompletable()

  /**
   * hasPin is cleared after a successful delete.
   */
  override fun removePin(password: String): Completable =
    oauthRegistrationClient.deletePin(
        request = RequestBody(type = RESOURCE_PIN, attributes = DeletePinRequest(password))
      )
      .cacheCompletable()
      .doOnComplete { userSettingsDataStore.hasPin = false }
      .onErrorResumeNext {
        mapException(it, dynatraceRepository).run {
          // A YieldFailure also clears hasPin and completes. The flag is written only when the
          // resumed Completable is subscribed.
          if (this is YieldFailure) {
            Completable.fromAction { userSettingsDataStore.hasPin = false }
          } else {
            Completable.error(this)
          }
        }
      }

  /**
   * Sends no body.
   */
  override fun resendEmailVerification(): Completable =
    oauthRegistrationClient.resendEmailVerification().cacheCompletable()
      .onErrorResumeNext { Completable.error(mapException(it, dynatraceRepository)) }

  /**
   * Generates a pair if either half is missing, and always replaces both halves together, so they
   * stay matched. For example, with a public key stored but the private key null, both are
   * regenerated. When both halves exist, nothing changes.
   */
  override fun setDeviceSigningKeyPair() {
    if (
      identityDataStore.publicDeviceSigningKey == null ||
        identityDataStore.encodedPrivateSigningKey == null
    ) {
      val keyPair = generateKeyPair()
      identityDataStore.publicDeviceSigningKey = keyPair.public.encoded
      identityDataStore.encodedPrivateSigningKey = keyPair.private.encoded
    }
  }

  /**
   * Errors are mapped before the caching wrapper is applied, the reverse of the order in changePin
   * and registerPin.
   */
  override fun triggerResetPasswordTwoStepVerification() =
    temporaryRegistrationClient.sendResetPasswordVerificationMessage().run {
        onErrorResumeNext { throwable ->
          getExceptionCompletableDelayOnNoNetwork(
            exception = mapResetPasswordUserDataError(throwable, dynatraceRepository),
            dynatraceRepository = dynatraceRepository
          )
        }
      }
      .cacheCompletable()

  /**
   * The domain mapping runs before the shared extension, so the token it stores comes from the
   * mapped ResetPasswordTwoStepVerification.
   */
  override fun triggerResetPasswordUserDataVerification(userData: ResetPasswordUserData) =
    basicRegistrationClient
      .triggerResetPasswordUserDataVerification(
        mapResetPasswordDataToRequestBody(userData)
      )
      .map(::mapResetPasswordTwoStepVerificationResponseToDomain)
      .mapResetPasswordVerificationResponse()

  /**
   * This overload and the next send an IdentityAssuranceRequest built from the customer type. All
   * four overloads share the same response mapping and error mapping.
   */
  override fun verifyAssuranceProduct(productRegistrationDetails: Customer) =
    oauthRegistrationClient
      .verifyAssuranceProduct(RegistrationMapper.mapIdentityAssuranceRequest(productRegistrationDetails))
      .cacheSingle()
      .map(RegistrationMapper::mapIdentityAssuranceResponse)
      .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }

  override fun verifyAssuranceProduct(productRegistrationDetails: PasscodeCustomer) =
    oauthRegistrationClient
      .verifyAssuranceProduct(RegistrationMapper.mapIdentityAssuranceRequest(productRegistrationDetails))
      .cacheSingle()
      .map(RegistrationMapper::mapIdentityAssuranceResponse)
      .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }

  override fun verifyEmail(token: String): Completable =
    basicRegistrationClient.verifyEmail(mapVerifyEmailRequest(token)).cacheCompletable()
      .onErrorResumeNext { Completable.error(mapException(it, dynatraceRepository)) }

  /**
   * This overload and the next send an IdentityAssurancePolicyRequest through
   * verifyAssuranceProductType, which posts to the same path as verifyAssuranceProduct.
   */
  override fun verifyAssuranceProduct(productId: String, dateOfBirth: LocalDate) =
    oauthRegistrationClient
      .verifyAssuranceProductType(
        RegistrationMapper.mapIdentityAssuranceProductRequest(productId = productId, dateOfBirth = dateOfBirth)
      )
      .cacheSingle()
      .map(RegistrationMapper::mapIdentityAssuranceResponse)
      .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }

  override fun verifyAssuranceProduct(productIdPasscodeRegistration: PasscodeRequest) =
    oauthRegistrationClient
      .verifyAssuranceProductType(
        RegistrationMapper.mapIdentityAssuranceProductRequest(productIdPasscodeRegistration)
      )
      .cacheSingle()
      .map(RegistrationMapper::mapIdentityAssuranceResponse)
      .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }

  /**
   * Stored under CacheType.IDENTITY_ASSURANCE_LEVEL with a lifetime of
   * IDENTITY_ASSURANCE_CACHE_SECONDS. The request chain is built only inside the lambda handed to
   * cacheManager.
   */
  override fun getAssuranceState(): Single<AssuranceLevelHolder> =
    cacheManager.getSingleCacheOrCreate(
      CacheType.IDENTITY_ASSURANCE_LEVEL,
      IDENTITY_ASSURANCE_CACHE_SECONDS,
      {
        oauthRegistrationClient
          .getAssuranceState()
          .map(RegistrationMapper::mapIdentityAssuranceLevel)
          .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
          .applyIoMainSchedulersSingle()
      }
    )

  /**
   * Clears the same cache key that getAssuranceState stores under.
   */
  override fun invalidateAssuranceStateCache() {
    cacheManager.clearCache(CacheType.IDENTITY_ASSURANCE_LEVEL)
  }

  private companion object {
    const val RESOURCE_USER = "user"

    const val RESOURCE_PIN = "pin"

    /**
     * Lifetime of the change-PIN JWT in minutes; it is converted to Long before it is added to the
     * current time.
     */
    const val JWT_EXPIRY_DURATION_MINUTES = 5

    const val JWT_CLAIM_USERNAME = "userName"

    const val JWT_CLAIM_PIN = "pin"

    const val JWT_CLAIM_NEW_PIN = "newPin"

    const val JWT_CLAIM_APP_INSTALL_ID = "appInstId"

    /**
     * JSON pointer that mapRegisterPinException compares against each error's source pointer.
     */
    const val PIN_BLACKLISTED_POINTER = "/data/attributes/pin"

    /**
     * Lifetime in seconds of the cached assurance state, 600 seconds or ten minutes.
     */
    const val IDENTITY_ASSURANCE_CACHE_SECONDS = 600L
  }
}
