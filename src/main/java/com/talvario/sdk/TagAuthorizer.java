/*
 * Authorizes a Bluetooth tag over its auth characteristic, working through TagSynchronousAccess.
 * authorizeAsync runs authorizeTag on the io scheduler, which reads the challenge and finishes at
 * once if the tag is already authorized or needs no authorization. Otherwise it loads the session
 * keys stored in TagDb for this address and tries key slots 0 and 1. If neither works, it sends
 * the challenge to the server, which answers with a session key and two instructions;
 * installSessionKey writes them to the tag, saves the key and authorizes again. Failures reach the
 * observer as an AuthorizeException carrying an AuthorizeResult.
 */
package com.talvario.sdk;

import io.reactivex.rxjava3.schedulers.Schedulers;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.util.Base64;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.TagAuthorizationRequest;
import com.talvario.sdk.internal.types.TagAuthorizationResponse;
import com.talvario.sdk.internal.types.TagInstruction;
import com.talvario.sdk.internal.types.TagSessionKey;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.StringUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import java.util.Arrays;
import java.util.List;

/**
 * Authorizes a tag for use.
 */
class TagAuthorizer {

    private final Context context;
    private final String tagMacAddress;
    private final BluetoothGattCharacteristic authCharacteristic;
    private final TagSynchronousAccess syncAccess;
    private final TagDb tagDb;
    
    /**
     * Log tag that is unique per instance, built in the constructor.
     */
    private final String logTag;

    TagAuthorizer(Context context, String tagMacAddress,
            BluetoothGattCharacteristic authCharacteristic,
            TagSynchronousAccess synchronousAccess) {
        this(context, tagMacAddress, authCharacteristic, synchronousAccess,
                TagDb.get(context));
    }

    /**
     * Shared by all instances; read and advanced only through the synchronized nextInstanceId.
     */
    private static int instanceCount = 0;
    
    /**
     * Returns 0 for the first instance, then 1, and so on, so parallel authorizers for one tag log
     * under distinct tags.
     */
    private synchronized static int nextInstanceId() {
        return instanceCount++;
    }
    
    @VisibleForTesting
    TagAuthorizer(Context context, String tagMacAddress,
            BluetoothGattCharacteristic authCharacteristic,
            TagSynchronousAccess synchronousAccess,
            TagDb tagDb) {
        this.context = context;
        this.tagMacAddress = tagMacAddress;
        this.authCharacteristic = authCharacteristic;
        syncAccess = synchronousAccess;
        this.tagDb = tagDb;
        
        int instanceNo = nextInstanceId();
        
        // Takes the last five characters of the address, so an address ending in 1A:2B gives
        // TagAuth-1A:2B-0 for the first instance.
        String shortTagAddress = tagMacAddress.substring(tagMacAddress.length() - 5);
        
        logTag = "TagAuth-" + shortTagAddress + "-" + instanceNo;
    }
    
    /**
     * Tries each key slot until the tag reports that it is authorized.
     *
     * @return true if the tag was authorized with one of the keys
     */
    private boolean authorizeWithKeys() {
        CLog.i(logTag, "Authorize tag: try each key");
        // Each pass selects a key slot, re-reads the challenge so syncAccess holds the tag's
        // current flags, then checks authorization. If both slots fail, deauth is called before
        // returning false.
        for (int i = 0; i < 2; i++) {
            syncAccess.authKey(i, authCharacteristic);
            
            byte[] challenge = readChallenge();
            
            if (syncAccess.isTagAuthorized()) {
                CLog.i(logTag, "Tag authorized with key " + i);
                return true;
            } else {
                CLog.i(logTag, "Failed to authorize tag with key " + i);
            }
        }
        
        CLog.i(logTag, "Tag not authorized");
        syncAccess.deauth();
        return false;
    }
    
    /**
     * Reads the challenge and auth flags from the tag and passes them to the sync access for subsequent ops.
     */
    @Nullable
    byte[] readChallenge() {
        // Without the characteristic, syncAccess is not updated and null is returned.
        if (authCharacteristic == null) {
            CLog.i(logTag, "No auth characteristic - older firmware?");
            return null;
        }
        byte[] challenge = null;
        byte[] fullBytes = null;
        byte flags = 0;
        // Makes up to two reads and uses the first non-null reply. The reply holds a 16-byte
        // challenge in bytes 0 to 15 and a flags byte at index 16.
        for (int i = 0; i < 2; i++) {
            fullBytes = syncAccess.readCharacteristicSync(authCharacteristic);
            if (fullBytes != null) {
                flags = fullBytes[16];
                CLog.i(logTag, "read auth flags "+flags + " on attempt "+i);
                challenge = Arrays.copyOfRange(fullBytes, 0, 16);
                break;
            } else {
                CLog.e(logTag, "Failed to read challenge from tag on attempt " + i);
            }
        }
        // report when the tag does not require encryption
        if ((flags & 1) == 0) {
            CLog.di(logTag, "readTagChallenge", "Encryption not required: flags " + flags);
        }

        // Called even when both reads failed, passing a null challenge and flags 0, so syncAccess
        // reflects this latest read attempt.
        syncAccess.setChallenge(challenge, flags);
        return challenge;
    }

    /**
     * Store the tag session key in the DB and add it to the sync access.
     *
     * @param sessionKey new session key
     */
    private void storeSessionKey(TagSessionKey sessionKey) {
        // If two or more keys are already stored, the first one listed is passed as the key to
        // remove while the new one is saved. With none or one stored, nothing is passed for
        // removal.
        List<TagSessionKey> existingKeys = tagDb.getTagSessionKeys(tagMacAddress);

        TagSessionKey keyToRemove = existingKeys.size() > 1 ? existingKeys.get(0) : null;
        tagDb.saveTagSessionKeys(tagMacAddress, sessionKey, keyToRemove);
        // The key is added to syncAccess right away, before any reauthorization below tries the
        // keys.
        syncAccess.addSessionKey(sessionKey);
    }

    /**
     * Attempt to install new key on tag
     *
     * @param sessionKey   session key
     * @param instructions pair of instructions from the server that should be installed on the tag
     * @return true if successfully installed
     */
    boolean installSessionKey(TagSessionKey sessionKey, List<TagInstruction> instructions) {
        if (null == authCharacteristic) {
            CLog.e(logTag, "Cannot install key if no auth characteristic exists.");
            return false;
        }

        // true until we have a reason not to succeed.
        boolean success = true;
        // Exactly two instructions are required. Null or any other count fails without writing
        // anything.
        if (instructions == null || instructions.size() != 2) {
            CLog.w(logTag, "No instructions or wrong size in installSessionKey");
            success = false;
        } else {
            // write the new session key
            for (TagInstruction instruction : instructions) {
                byte[] instructionBytes = Base64.decode(instruction.data, Base64.DEFAULT);
                CLog.i(logTag, "Writing auth instruction " + StringUtils.getHex(instructionBytes));
                if (!syncAccess.write(authCharacteristic, instructionBytes,
                        TagSynchronousAccess.WriteMode.Unencrypted)) {
                    CLog.w(logTag, "Auth instruction failed");
                    success = false;
                }
            }
        }

        if (!success) {
            CLog.w(logTag, "Unable to install new key.");
            return false;
        }

        // Once the writes succeed, a null session key still counts as installed; only storing it
        // is skipped.
        if(sessionKey != null){
            storeSessionKey(sessionKey);
            CLog.i(logTag, "Finished installing session key "+sessionKey.hash_b64);
        } else {
            CLog.w(logTag, "Finished installSessionKey. SessionKey is null");
        }

        // When the tag still requires authorization, the result depends on authorizeWithKeys,
        // which now also has the new key.
        boolean shouldReauth = syncAccess.isTagAuthorizationRequired();
        
        if (shouldReauth) {
            CLog.i(logTag, "Tag requires authorization. Reauthorizing tag after key install.");
            return authorizeWithKeys();
        }

        CLog.i(logTag, "Tag does not require authorization. Not reauthorizing tag after key install.");
        return true;
    }

    /**
     * Tells the tag to be authorized. If the tag is already authorized, or doesn't need auth, signals completion.
     */
    void authorizeAsync(Observer<Void> observer) {
        // The Observable never emits an item; the observer sees only onComplete, or onError with
        // an AuthorizeException. The work runs on the io scheduler, and callbacks arrive on
        // ConcurrentUtils.getScheduler().
        Observable.create(this::authorizeTag)
                .subscribeOn(Schedulers.io())
                .observeOn(ConcurrentUtils.getScheduler())
                .subscribe(observer);
    }

    @VisibleForTesting
    void authorizeTag(ObservableEmitter<Void> emitter) {
        // This first read also passes the challenge and flags to syncAccess ahead of the two
        // checks below.
        byte[] challenge = readChallenge();
        CLog.i(logTag, "Tag challenge read");

        if (syncAccess.isTagAuthorized()) {
            // already authorized
            CLog.i(logTag, "Tag already authorized");
            emitter.onComplete();
            return;
        }

        if (!syncAccess.isTagAuthorizationRequired()) {
            // no auth required
            CLog.i(logTag, "Auth not required");
            emitter.onComplete();
            return;
        }

        // Reached only when the tag needs authorization but no challenge was read. If a read after
        // one retry still fails, authorization ends with FAIL_MISSING_CHALLENGE.
        if (challenge == null) {
            // the challenge could not be read: wait and try once more
            CLog.w(logTag, "Failed to read challenge - retry");
            try {
                // An interrupted sleep is logged and the thread's interrupt flag is restored.
                Thread.sleep(1000);
            } catch (Exception e) {
                CLog.i(logTag, "Exception in sleep");
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                // Returns quietly if the subscriber was disposed during the interrupted sleep;
                // otherwise the retry read still runs.
                if (emitter.isDisposed()) {
                    return;
                }
            }

            if (readChallenge() == null) {
                CLog.i(logTag, "Authorize tag: Missing challenge");
                emitter.onError(new AuthorizeException(
                        AuthorizeResult.FAIL_MISSING_CHALLENGE));
                return;
            }
        }

        List<TagSessionKey> sessionKeys = getSessionKeys();
        CLog.v(logTag, "authorizeTag: setSessionKeys " + sessionKeys);
        // Stored keys, when present, are handed to syncAccess before the key slots are tried.
        if (sessionKeys != null) {
            syncAccess.setSessionKeys(sessionKeys);
        }

        if (authorizeWithKeys()) {
            emitter.onComplete();
            return;
        }

        // Makes up to two server round trips. A response leads to installSessionKey, and a failed
        // install moves on to the next attempt. No response with a network failure retries; no
        // response for any other reason is a server rejection and stops at once. Running out of
        // attempts ends with FAIL_MISC.
        for (int i = 0; i < 2; i++) {
            challenge = readChallenge();
            if (challenge == null) {
                CLog.w(logTag, "Unable to read challenge on attempt "+i);
                continue;
            }
            TagAuthorizationRequest tagAuthorizationRequest = new TagAuthorizationRequest(
                    tagMacAddress,
                    challenge
            );
            AppServerTask<TagAuthorizationRequest, TagAuthorizationResponse> request =
                    new AppServerTagAuthorizeTask(context, tagAuthorizationRequest);
            NetworkResultStatus networkResultStatus = request.makeRequest();
            TagAuthorizationResponse response = request.getResponse();
            if (response != null) {
                if (installSessionKey(response.getSessionKey(), response.instructions)) {
                    emitter.onComplete();
                    return;
                }
            } else if(networkResultStatus==NetworkResultStatus.NETWORK_FAILURE){
                // ignore, retry
            }else {
                CLog.e(logTag, "Tag refused by server during authorize_tag call.");
                emitter.onError(new AuthorizeException(AuthorizeResult.FAIL_SERVER_REJECTION));
                return;
            }
        }

        emitter.onError(new AuthorizeException(AuthorizeResult.FAIL_MISC));
    }

    List<TagSessionKey> getSessionKeys() {
        return tagDb.getTagSessionKeys(tagMacAddress);
    }

    /**
     * Carries the AuthorizeResult to the observer's onError. serialVersionUID is declared because
     * Exception is Serializable.
     */
    static class AuthorizeException extends Exception {
        final AuthorizeResult result;
        private static final long serialVersionUID = 543829492L;

        AuthorizeException(AuthorizeResult result) {
            this.result = result;
        }

        AuthorizeResult getResult() {
            return result;
        }
    }

    enum AuthorizeResult {
        FAIL_MISSING_CHALLENGE,
        FAIL_SERVER_REJECTION,
        FAIL_MISC
    }
}
