package app.account.repository;

import app.auth7.AssuranceLevelHolder;
import app.auth7.AssuranceProduct;
import app.auth7.Customer;
import app.auth7.PasscodeCustomer;
import app.auth7.PasscodeRequest;
import app.auth7.RegistrationDetails;
import app.auth7.ResetPasswordTwoStepVerification;
import app.auth7.ResetPasswordUserData;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.time.LocalDate;

/**
 * Manages access to banking user data.
 */
public interface UserAccountService {

    /**
     * Registers a new user.
     *
     * @param registrationDetails the registration details of the new user.
     * @return a Completable that you can subscribe to.
     */
    Completable registerNewUser(RegistrationDetails registrationDetails);

    /**
     * Registers an existing banking user.
     *
     * @param customerId the existing banking user's customer ID.
     * @param password   the existing banking user's password.
     * @return a Completable that you can subscribe to.
     */
    Completable registerBankingExistingUser(String customerId, String password);

    /**
     * Registers biometrics; the Completable reports only success or failure, never a value.
     */
    Completable registerBiometrics();

    /**
     * Returns void, unlike most methods here, so it acts at call time and nothing can subscribe to
     * a failure.
     */
    void invalidateAssuranceStateCache();
    /**
     * Resend email verification link.
     *
     * @return a Completable that you can subscribe to.
     */
    Completable resendEmailVerification();

    /**
     * Registers the given PIN; completion or error is the only result.
     */
    Completable registerPin(String pin);

    /**
     * Synchronous and void, so the only way it can signal failure is by throwing.
     */
    void deregisterSigningKeys();

    /**
     * Triggers password reset and two step verification.
     */
    Completable triggerResetPasswordTwoStepVerification();

    /**
     * Triggers user data verification.
     *
     * @param resetPasswordUserData the user data to be used to verify the user.
     * @return a Single that you can subscribe to.
     */
    Single<ResetPasswordTwoStepVerification> triggerResetPasswordUserDataVerification(ResetPasswordUserData resetPasswordUserData);

    /**
     * Links and resets password for user.
     *
     * @param verificationCode the verification code.
     * @return a Single that you can subscribe to.
     */
    Single<ResetPasswordTwoStepVerification> linkAndResetPassword(String verificationCode);

    /**
     * Verifies an existing banking user's identity using a passcode customer.
     *
     * @param passcodeCustomer the passcode customer to be verified.
     * @return a Single that you can subscribe to.
     */
    Single<AssuranceProduct> verifyAssuranceProduct(PasscodeCustomer passcodeCustomer);

    /**
     * Verifies an existing banking user's identity using a passcode request.
     *
     * @param passcodeRequest the passcode request related to identity verification.
     * @return a Single that you can subscribe to.
     */
    Single<AssuranceProduct> verifyAssuranceProduct(PasscodeRequest passcodeRequest);

    /**
     * Verifies an existing banking user's identity using customer details.
     *
     * @param customer the customer to be verified
     * @return a Single that you can subscribe to.
     */
    Single<AssuranceProduct> verifyAssuranceProduct(Customer customer);

    /**
     * Verifies an existing banking user's identity using product details.
     *
     * @param productId   the product ID.
     * @param dateOfBirth the date of birth.
     * @return a Single that you can subscribe to.
     */
    Single<AssuranceProduct> verifyAssuranceProduct(String productId, LocalDate dateOfBirth);

    /**
     * Links an existing banking user to the service.
     *
     * @return a Completable that you can subscribe to.
     */
    Completable linkExistingBankingUser();

    /**
     * Verifies a user's email using the given token.
     *
     * @param token the token to include in the verification request.
     * @return a Completable that you can subscribe to.
     */
    Completable verifyEmail(String token);

    /**
     * Registers the user to device.
     *
     * @return a Completable that you can subscribe to.
     */
    Completable registerUserToDevice();

    /**
     * Checks if an email is in use.
     *
     * @param email the email address.
     * @return a Single that emits <code>true</code> if the email is in use; otherwise, <code>false</code>.
     */
    Single<Boolean> isEmailInUse(String email);

    /**
     * Changes a user's account password.
     *
     * @param newPassword the new password.
     * @return a Completable that you can subscribe to.
     */
    Completable changePassword(String newPassword);

    /**
     * The current PIN is passed with the new one; the Completable carries only success or failure.
     */
    Completable changePin(String currentPin, String newPin);

    /**
     * Removes the user's current pin.
     *
     * @return a Completable that you can subscribe to.
     */
    Completable removePin(String pin);

    /**
     * Gets the current assurance state for the user.
     *
     * @return the assurance state snapshot.
     */
    Single<AssuranceLevelHolder> getAssuranceState();

    /**
     * Synchronous with no arguments or result; failures can only surface as thrown exceptions.
     */
    void setDeviceSigningKeyPair();
}
