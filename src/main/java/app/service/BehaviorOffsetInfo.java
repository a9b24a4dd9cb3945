/*
 * Rejects each account request that reaches it. Every override that returns a Bundle builds its
 * reply through unsupported and names itself in the message, while getAuthTokenLabel, the only
 * override returning a String, gives null. No method reads its response, account, features or
 * options arguments, and nothing is kept between calls.
 */
package app.service;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

/**
 * The account authenticator that AppService hands to the system through getIBinder(). The app
 * keeps no accounts of its own in AccountManager, so every account operation answers with
 * ERROR_CODE_UNSUPPORTED_OPERATION.
 */
public class BehaviorOffsetInfo extends AbstractAccountAuthenticator {

    public BehaviorOffsetInfo(Context context) {
        super(context);
    }

    /**
     * Builds a new Bundle on each call, holding AccountManager's error code and message keys. For
     * example, addAccount yields the message "addAccount is not supported". Returning this bundle
     * reports the failure at once, whereas returning null would mean the result comes later
     * through the response.
     */
    private static Bundle unsupported(String operation) {
        Bundle result = new Bundle();
        result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION);
        result.putString(AccountManager.KEY_ERROR_MESSAGE, operation + " is not supported");
        return result;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return unsupported("editProperties");
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
            String authTokenType, String[] requiredFeatures, Bundle options) {
        return unsupported("addAccount");
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account,
            Bundle options) {
        return unsupported("confirmCredentials");
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
            String authTokenType, Bundle options) {
        return unsupported("getAuthToken");
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        // A label lookup has no error bundle to return, so null stands for no label.
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
            String authTokenType, Bundle options) {
        return unsupported("updateCredentials");
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
            String[] features) {
        return unsupported("hasFeatures");
    }
}
