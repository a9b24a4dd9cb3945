package app.otp.api;

import io.reactivex.rxjava3.core.y_2;

/** Service for sending a One Time Password to the user. */
public interface OneTimePasswordService2 {

    /**
     * Neither method takes arguments; no recipient is passed in.
     */
    y_2<String> sendAuthorisePayToOneTimePassword();

    y_2<String> sendChangeCardPinOneTimePassword();
}
