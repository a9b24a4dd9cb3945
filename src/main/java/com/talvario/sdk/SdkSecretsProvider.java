/*
 * Reads the session ID, user secret and short user ID from SharedPreferences. For the first two, a
 * keystore-decrypted copy is preferred when an encrypted value is stored. Decryption errors are
 * logged, and the plaintext preference, which may be null, is returned instead. User ID changes
 * come from the observable given to the constructor and are delivered to subscribers on the
 * ConcurrentUtils scheduler.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.sdk.security.KeystoreHelper;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.util.ConcurrentUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
class SdkSecretsProvider implements SecretsProvider {

    private static final String TAG = "SdkSecretsProvider";

    private final SharedPreferences prefs;
    private final KeystoreHelper keystoreCipher;

    private final Observable<Long> userIdObservable;

    protected SdkSecretsProvider(@NonNull SharedPreferences prefs, @Nullable KeystoreHelper keystoreCipher,
                                 @NonNull Observable<Long> userIdObservable) {
        this.prefs = prefs;
        this.keystoreCipher = keystoreCipher;
        this.userIdObservable = userIdObservable;
    }

    @Override
    public String getSessionId() {
        // The plaintext value is the fallback; a present, decryptable encrypted value replaces it,
        // and any exception from decryption leaves the plaintext one.
        String sessionId = prefs.getString("session_id", null);
        String encryptedSessionId = prefs.getString("encrypted_session_id", null);
        if (encryptedSessionId != null) {
            try {
                sessionId = keystoreCipher.decrypt(encryptedSessionId);
            } catch (Exception e) {
                CLog.e(TAG, "Failed to decrypt session id in the secrets provider", e);
            }
        }
        long shortUserId = getUserID();
        // A nonzero short user ID with no session ID is logged as an error, but null is still
        // returned.
        if (shortUserId != 0 && sessionId == null) {
            CLog.e(TAG,
                    "getSessionId: cannot access sessionId when shortUserId=" + shortUserId);
        }
        return sessionId;
    }

    @SuppressLint("NewApi")
    @Override
    public String getUserSecret() {
        String user_id = prefs.getString("user_id", null);
        String encryptedUserId = prefs.getString("encrypted_user_id", null);
        // Decryption is tried only when a keystore helper exists; without one the encrypted value
        // is ignored, and an error is logged only when no plaintext value exists.
        if (keystoreCipher != null && encryptedUserId != null) {
            try {
                user_id = keystoreCipher.decrypt(encryptedUserId);
            } catch (Exception e) {
                CLog.e(TAG, "getUserSecret: failed", e);
            }
        } else if (user_id == null && encryptedUserId != null) {
            CLog.e(TAG, "getUserSecret: keystore not enabled, but only possible user_id is encrypted");
        }
        CLog.v(TAG, "getUserSecret: " + (user_id != null ? "found" : "null"));
        return user_id;
    }

    @Override
    public long getUserID() {
        // Returns 0 when no short user ID is stored.
        return prefs.getLong("short_user_id", 0);
    }

    @Override
    public void subscribe(@NonNull Observer<Long> observer) {
        // Observer callbacks run on the ConcurrentUtils scheduler rather than on the thread the
        // observable emits on.
        userIdObservable.observeOn(ConcurrentUtils.getScheduler()).subscribe(observer);
    }
}
