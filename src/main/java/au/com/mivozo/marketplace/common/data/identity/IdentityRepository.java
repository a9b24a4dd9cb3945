/*
 * Contract for session state, the login and logout variants, token refresh and validation, and
 * identity parameters. Operations that do work return an RxJava Completable, which signals only
 * completion or error. Session-expiry events are exposed as an Observable of SessionExpiry.
 */
package au.com.mivozo.marketplace.common.data.identity;

import au.com.mivozo.marketplace.common.data.identity.enumeration.SessionExpiry;

import brand.Brand;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import session.LoggedInStatus;

public interface IdentityRepository {

  boolean isSessionActive();

  /**
   * Subscribers receive SessionExpiry values as they are emitted. Being an Observable, it may emit
   * many over its life.
   */
  public Observable<SessionExpiry> getForceLogoutObservable();

  public boolean isUserSessionExpired();

  public void sessionSecurityError();

  public void resetSessionTimeout();

  public Completable biometricLogin();

  /**
   * Takes password, PIN and device PIN as three separate plain String arguments, in that order.
   */
  public Completable bankingLogin(String password, String pin, String devicePin);

  public Completable login(String detectedPinLength, String pin);

  public Completable deviceLogin();

  public Completable refreshToken();

  /**
   * softLogout is asynchronous and returns a Completable, whereas hardLogout below returns void.
   */
  public Completable softLogout();

  public void hardLogout();

  public Completable checkBrandCredentials(String email, String password, Brand brand);

  public Completable pinLogin(String pin);

  public void setEmailVerificationToken(String token);

  public String getEmailVerificationToken();

  public void clearSession();

  public String getBrandRegistrationForgotPasswordUrl(Brand brand);

  public void setUserLoggedInStatus();

  public LoggedInStatus getLoggedInStatus();

  public Completable revokeBrandToken();

  public Completable validateForgotPasswordCode(String code);

  public Map<String, String> getIdentityParameters();

  public void cleanUpDeviceId();

  public String getAppInstanceId();

  /**
   * Takes the refresh token as an argument rather than reading one from stored state.
   */
  public Completable refreshLowLevelAssuranceToken(String refreshToken);

  public void clearLowLevelAssuranceToken();

  public Completable validateTwoFactorAuthentication(String token);

  public Completable validateRsaTokenAuthentication(String token);

  public String getEncodedPublicKey();

}
