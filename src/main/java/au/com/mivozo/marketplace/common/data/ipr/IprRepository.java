package au.com.mivozo.marketplace.common.data.ipr;

import app.auth.AuthResult;
import app.auth.IprUserInfo;

import kotlin.coroutines.Continuation;

import org.forgerock.android.auth.Node;

/**
 * Methods taking a Continuation are coroutine suspend calls: the returned Object is either the
 * result or a marker that it will arrive through the continuation.
 */
public interface IprRepository {

    /**
     * Initialize the IPR mobile library
     */
    void start();

    /**
     * Voluntary Logout in order to clear a session down whilst the session is still active.
     */
    void softLogout();

    /**
     * Authenticates and gets IPR token
     */
    Object authenticate(Continuation<? super AuthResult> continuation);

    /**
     * Authenticates and gets IPR token for deep link
     */
    Object authenticateDeepLink(String token, String pId, String tree, Continuation<? super AuthResult> continuation);

    /**
     * Authenticates and gets IPR token for a page
     */
    Object authenticatePage(String pageName, Continuation<? super AuthResult> continuation);

    /**
     * Takes the same step type as next(), so it continues from an earlier response rather than
     * starting a new authentication.
     */
    Object bindDevice(Node step, Continuation<? super AuthResult> continuation);

    /**
     * Get next authentication step
     *
     * @param previousStep - pass previous authentication response
     */
    Object next(Node previousStep, Continuation<? super AuthResult> continuation);

    /**
     * Get next step
     *
     * @param next     - pass flow-specific next step
     * @param userInfo - pass required next step
     */
    <T> Object next(Node next, T userInfo, Continuation<? super AuthResult> continuation);

    /**
     * Get journey next step
     *
     * @param previousStep - pass previous authentication response
     */
    Object nextDeepLink(Node previousStep, String pId, String tree, String preAuthSessionId, Continuation<? super AuthResult> continuation);

    /**
     * Get IPR username of logged in user
     */
    Object getUsername(Continuation<? super IprUserInfo> continuation);

    /**
     * Answers at once, unlike the methods above that take a Continuation.
     */
    boolean isActiveUserSession();

    /**
     * Stores the biometric token PID used by the biometric login flow.
     */
    void storeBiometricToken(String storedBiometricTokenPid);
}
