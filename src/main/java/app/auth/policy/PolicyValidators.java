/*
 * Maps callback identifier strings to the login navigation event the caller should follow. The
 * constructor builds a fixed table once from each AuthCallback's value. validatorFor looks a
 * reason up in that table and falls back to a generic UI error for anything not in it. Every event
 * captures the Node passed in, so one instance serves one authentication step.
 */
package app.auth.policy;

import androidx.compose.runtime.internal.StabilityInferred;

import app.auth.callback.AuthCallback;
import app.auth.callback.AuthErrorCode;
import app.onboarding.state.DefaultErrorState;
import app.onboarding.state.LoginNavigationEvent;

import kotlin.TuplesKt;

import java.util.Map;

import kotlin.collections.MapsKt;

import org.forgerock.android.auth.Node;

@StabilityInferred(parameters = 0)
public final class PolicyValidators {
    /**
     * Node attached to every event; it may be null, and then the locked-user entry becomes an
     * error instead of a success.
     */
    private final Node client;
    private final Map<String, LoginNavigationEvent> validators;

    public PolicyValidators(Node client) {
        this.client = client;

        // Built once per instance, so repeated lookups of the same reason return the same event
        // object. All entries but two are UI errors that differ only in their error code. The
        // unverified-user entry has no code and sets the last flag instead. The locked-user entry
        // is a NodeSuccess when client is non-null.
        this.validators = MapsKt.mapOf(
                TuplesKt.to(AuthCallback.NewPasswordValidationCallback.INSTANCE.getValue(), new LoginNavigationEvent.UiError(new DefaultErrorState(false, false, AuthErrorCode.GENERIC, false, false, false), client)),
                TuplesKt.to(AuthCallback.PasswordComplexityCallback.INSTANCE.getValue(), new LoginNavigationEvent.UiError(new DefaultErrorState(false, false, AuthErrorCode.PASSWORD_COMPLEXITY, false, false, false), client)),
                TuplesKt.to(AuthCallback.PasswordHistoryCallback.INSTANCE.getValue(), new LoginNavigationEvent.UiError(new DefaultErrorState(false, false, AuthErrorCode.PASSWORD_HISTORY, false, false, false), client)),
                TuplesKt.to(AuthCallback.InvalidCredentialsCallback.INSTANCE.getValue(), new LoginNavigationEvent.UiError(new DefaultErrorState(false, false, AuthErrorCode.LOGIN, false, false, false), client)),
                TuplesKt.to(AuthCallback.ValidationUsernameCallback.INSTANCE.getValue(), new LoginNavigationEvent.UiError(new DefaultErrorState(false, false, AuthErrorCode.INVALID_USERNAME, false, false, false), client)),
                TuplesKt.to(AuthCallback.UserUnverifiedCallback.INSTANCE.getValue(), new LoginNavigationEvent.UiError(new DefaultErrorState(false, false, null, false, false, true), client)),
                TuplesKt.to(AuthCallback.EmailResentCallback.INSTANCE.getValue(), new LoginNavigationEvent.UiError(new DefaultErrorState(false, false, AuthErrorCode.EMAIL_RESENT, false, false, false), client)),
                TuplesKt.to(AuthCallback.UserLockedCallback.INSTANCE.getValue(), client != null ? new LoginNavigationEvent.NodeSuccess(client) : new LoginNavigationEvent.UiError(new DefaultErrorState(false, false, AuthErrorCode.GENERIC, false, false, false), null))
        );
    }

    /**
     * Any reason not in the table, such as an unknown callback string, yields a new generic UI
     * error that carries the client.
     */
    public final LoginNavigationEvent validatorFor(String reason) {
        return validators.getOrDefault(reason, new LoginNavigationEvent.UiError(new DefaultErrorState(false, false, AuthErrorCode.GENERIC, false, false, false), client));
    }
}
