/*
 * AppFailure that carries an Android string resource id, returned unchanged by getMessageRes for
 * showing a message.
 */
package app.error;

import androidx.annotation.StringRes;

public final class StringResourceFailure extends AppFailure {

    private final int messageRes;

    public StringResourceFailure(@StringRes int messageRes) {
        this.messageRes = messageRes;
    }


    public final int getMessageRes() {
        return messageRes;
    }
}
