package app.otp.api;

import io.reactivex.rxjava3.core.Single;

/** Service for sending a One Time Password to the user. */
public interface OneTimePasswordService2 {

    /**
     * Neither method takes arguments; no recipient is passed in.
     */
    Single<String> sendAuthorisePayToOneTimePassword();

    Single<String> sendChangeCardPinOneTimePassword();
}
