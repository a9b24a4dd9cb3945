package app.auth.policy;

import androidx.compose.runtime.internal.StabilityInferred;

import app.auth.callback.AuthCallback;
import app.auth.callback.AuthErrorCode;
import app.onboarding.state.DefaultErrorState;
import app.onboarding.state.LoginNavigationEvent;

import tuples.PairsKt;

import java.util.Map;

import kotlin.collections.p0_2;

import org.forgerock.android.auth.z0_2;

/**
 * client may be null. Only the UserLockedCallback entry changes on that, falling back to a generic
 * UiError without a client.
 */
@StabilityInferred(parameters = 0)
public final class PolicyValidators {
    private final z0_2 client;
    private final Map<String, LoginNavigationEvent> validators;

    public PolicyValidators(z0_2 client) {
        this.client = client;

        // Events are built once here and shared by every lookup. Unlike the others,
        // UserUnverifiedCallback carries no error code and sets the last flag.
        this.validators = p0_2.j(
                PairsKt.to(AuthCallback.NewPasswordValidationCallback.INSTANCE.getValue(), new LoginNavigationEvent.UiError(new DefaultErrorState(false, false, AuthErrorCode.GENERIC, false, false, false, 59, null), client)),
                PairsKt.to(AuthCallback.PasswordComplexityCallback.INSTANCE.getValue(), new LoginNavigationEvent.UiError(new DefaultErrorState(false, false, AuthErrorCode.PASSWORD_COMPLEXITY, false, false, false, 59, null), client)),
                PairsKt.to(AuthCallback.PasswordHistoryCallback.INSTANCE.getValue(), new LoginNavigationEvent.UiError(new DefaultErrorState(false, false, AuthErrorCode.PASSWORD_HISTORY, false, false, false, 59, null), client)),
                PairsKt.to(AuthCallback.InvalidCredentialsCallback.INSTANCE.getValue(), new LoginNavigationEvent.UiError(new DefaultErrorState(false, false, AuthErrorCode.LOGIN, false, false, false, 59, null), client)),
                PairsKt.to(AuthCallback.ValidationUsernameCallback.INSTANCE.getValue(), new LoginNavigationEvent.UiError(new DefaultErrorState(false, false, AuthErrorCode.INVALID_USERNAME, false, false, false, 59, null), client)),
                PairsKt.to(AuthCallback.UserUnverifiedCallback.INSTANCE.getValue(), new LoginNavigationEvent.UiError(new DefaultErrorState(false, false, null, false, false, true, 31, null), client)),
                PairsKt.to(AuthCallback.EmailResentCallback.INSTANCE.getValue(), new LoginNavigationEvent.UiError(new DefaultErrorState(false, false, AuthErrorCode.EMAIL_RESENT, false, false, false, 59, null), client)),
                PairsKt.to(AuthCallback.UserLockedCallback.INSTANCE.getValue(), client != null ? new LoginNavigationEvent.NodeSuccess(client) : new LoginNavigationEvent.UiError(new DefaultErrorState(false, false, AuthErrorCode.GENERIC, false, false, false, 59, null), null, 2, null))
        );
    }

    /**
     * Unknown reasons get a generic UiError. Java evaluates arguments eagerly, so this default
     * event is built on every call, even when a match exists.
     */
    public final LoginNavigationEvent validatorFor(String reason) {
        return validators.getOrDefault(reason, new LoginNavigationEvent.UiError(new DefaultErrorState(false, false, AuthErrorCode.GENERIC, false, false, false, 59, null), client));
    }
}
