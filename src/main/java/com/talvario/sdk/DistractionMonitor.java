/*
 * Takes snapshots of screen and lock state, call state, audio route and volume, and dock state.
 * Each snapshot goes to the tuple writer only when it differs from the last one recorded of that
 * kind. recordInitialStates takes all four snapshots, the audio one only when the configured audio
 * state rate is positive; the record methods can also be called one at a time. reset forgets the
 * last screen, call and audio values so their next snapshots are written again, but it keeps the
 * last dock state. The short constructor looks up system services from the context, and the long
 * one takes them directly.
 */
package com.talvario.sdk;

import android.Manifest;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import com.talvario.sdk.tuple.AudioTuple;
import com.talvario.sdk.tuple.DockedStateTuple;
import com.talvario.sdk.tuple.TelephoneTuple;
import com.talvario.sdk.tuple.TelephoneTuple.TelephoneEvent;
import com.talvario.sdk.tuple.UITuple;
import com.talvario.sdk.tuple.UITuple.UIEvent;

/** Logs several events related to distraction that do not relate to the motion of the device.
 *
 * Audio state
 * Telephone events
 * Screen on/off state
 * Docked state
 *
 */
class DistractionMonitor {
    private static final String TAG = "DistractionMonitor";

    private final CoreEnv env;

    /**
     * May be null, in which case recordAudioState treats the Bluetooth headset as disconnected.
     */
    @Nullable
    private final BluetoothAdapter bluetoothAdapter;
    private final TelephonyManager telephonyManager;
    private final AudioManager audioManager;
    private final KeyguardManager keyguardManager;
    private final TupleWriter tupleWriter;
    private final ScreenStateChecker screenStateProvider;
    /**
     * Last value written for each kind. These start null, so the first snapshot of each kind is
     * always recorded.
     */
    @Nullable
    private UIEvent lastUiEvent = null;
    @Nullable
    private AudioTuple lastAudioTuple = null;
    @Nullable
    private TelephoneEvent lastTelephoneEvent = null;
    @Nullable
    private DockedStateTuple lastDockedState = null;

    DistractionMonitor(CoreEnv env, @Nullable BluetoothAdapter bluetoothAdapter, TupleWriter tupleWriter) {
        this(
                env,
                bluetoothAdapter,
                tupleWriter,
                (TelephonyManager) env.getContext().getSystemService(Context.TELEPHONY_SERVICE),
                (AudioManager) env.getContext().getSystemService(Context.AUDIO_SERVICE),
                (KeyguardManager) env.getContext().getSystemService(Context.KEYGUARD_SERVICE),
                new ScreenStateChecker(env.getContext())
        );
    }

    @VisibleForTesting
    private void recordDockedState() {
        int dockState = Intent.EXTRA_DOCK_STATE_UNDOCKED;
        // Registering a null receiver returns the last sticky dock broadcast without subscribing;
        // with no broadcast, the state stays undocked.
        Intent dockStatus = env.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_DOCK_EVENT));

        if (dockStatus != null) {
            dockState = dockStatus.getIntExtra(Intent.EXTRA_DOCK_STATE, -1);
        }

        // Any state other than undocked counts as docked, and only the car dock sets isCar, so a
        // desk dock gives docked but not car.
        boolean isDocked = dockState != Intent.EXTRA_DOCK_STATE_UNDOCKED;
        boolean isCar = dockState == Intent.EXTRA_DOCK_STATE_CAR;
        DockedStateTuple dockedState = new DockedStateTuple(isDocked, isCar);

        if (!dockedState.equals(lastDockedState)) {
            tupleWriter.record(dockedState);
            CLog.v(TAG, "dockedState " + dockedState);
            lastDockedState = dockedState;
        }
    }

    @VisibleForTesting
    boolean hasPhoneStatePermission() {
        // the permission is only required on API 31+ for apps targeting API 31+
        return Build.VERSION.SDK_INT < 31 || ContextCompat.checkSelfPermission(env.getContext(),
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ||
                env.getContext().getApplicationInfo().targetSdkVersion < 31;

    }

    void reset() {
        lastUiEvent = null;
        lastTelephoneEvent = null;
        lastAudioTuple = null;
    }

    void recordInitialStates() {
        recordScreenState();
        recordTelephoneState();
        // A rate of zero or less leaves audio out of the initial snapshot.
        int rate = env.getInternalConfiguration().getAudioStateRate();
        if (rate > 0) {
            recordAudioState();
        }
        recordDockedState();
    }

    @VisibleForTesting
    void recordAudioState() {
        boolean wiredHeadsetOn = audioManager.isWiredHeadsetOn();
        boolean speakerPhoneOn = audioManager.isSpeakerphoneOn();
        boolean a2dp = audioManager.isBluetoothA2dpOn();
        // a bluetooth headset route is approximated by the HEADSET profile connection state
        boolean bluetoothConnected = false;
        if (bluetoothAdapter != null) {
            bluetoothConnected = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) != BluetoothProfile.STATE_DISCONNECTED;
        }

        // Volume comes from the voice call stream, or from the music stream when music is playing.
        int audioVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        boolean music = audioManager.isMusicActive();
        if (music) {
            audioVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        // Routes are checked in order: wired headset, speakerphone, A2DP, a connected headset
        // profile, and otherwise default. For example, a wired headset together with A2DP reports
        // HEADPHONES.
        AudioTuple.AudioRoute audioRoute = AudioTuple.AudioRoute.DEFAULT;
        if (wiredHeadsetOn) {
            audioRoute = AudioTuple.AudioRoute.HEADPHONES;
        } else if (speakerPhoneOn) {
            audioRoute = AudioTuple.AudioRoute.SPEAKERPHONE;
        } else if (a2dp) {
            audioRoute = AudioTuple.AudioRoute.BLUETOOTHA_2DP;

        } else if (bluetoothConnected) {
            audioRoute = AudioTuple.AudioRoute.BLUETOOTH_HEADSET;
        }
        AudioTuple.AudioMode audioMode = AudioTuple.AudioMode.Companion.fromInt(audioManager.getMode());
        AudioTuple audioTuple = new AudioTuple(audioRoute, audioVolume, music, audioMode);

        if (!audioTuple.equals(lastAudioTuple)) {
            lastAudioTuple = audioTuple;
            CLog.v(TAG, "audio_state " + audioTuple);
            tupleWriter.record(audioTuple);
        }
    }

    void recordScreenState() {
        // The lock and screen flags combine into one of four events, and only a change of event
        // writes a UITuple.
        boolean locked = keyguardManager.isKeyguardLocked();
        boolean screenOn = screenStateProvider.isScreenOn();
        UIEvent event;
        if (screenOn) {
            if (locked) {
                event = UIEvent.SCREEN_ON_LOCKED;
            } else {
                event = UIEvent.SCREEN_ON_UNLOCKED;
            }
        } else {
            if (locked) {
                event = UIEvent.SCREEN_OFF_LOCKED;
            } else {
                event = UIEvent.SCREEN_OFF_UNLOCKED;
            }
        }
        if (lastUiEvent != event) {
            CLog.v(TAG, "recordScreenChange locked=" + locked + " screenOn=" + screenOn);
            tupleWriter.record(new UITuple(event));
            CLog.v(TAG, "ui " + event);
            lastUiEvent = event;
        }
    }

    @VisibleForTesting
    void recordTelephoneState() {
        // Stays unavailable when the permission check fails or the call state matches none of the
        // three known values.
        TelephoneEvent event = TelephoneEvent.CALL_STATE_UNAVAILABLE;
        if (hasPhoneStatePermission()) {
            int callState = telephonyManager.getCallState();
            switch (callState) {
                case TelephonyManager.CALL_STATE_IDLE:
                    event = TelephoneEvent.CALL_STATE_IDLE;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    event = TelephoneEvent.CALL_STATE_OFFHOOK;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    event = TelephoneEvent.CALL_STATE_RINGING;
                    break;
            }
        }
        // Enums are compared by identity; after reset, the null last value makes the next state
        // write.
        if (event != lastTelephoneEvent) {
            lastTelephoneEvent = event;
            TelephoneTuple tuple = new TelephoneTuple(event);
            tupleWriter.record(tuple);
        }
    }

    /**
     * Takes every collaborator directly; the short constructor fills them from system services.
     */
    @VisibleForTesting
    DistractionMonitor(CoreEnv env,
                       @Nullable BluetoothAdapter bluetoothAdapter,
                       TupleWriter tupleWriter,
                       TelephonyManager telephonyManager,
                       AudioManager audioManager,
                       KeyguardManager keyguardManager,
                       ScreenStateChecker screenStateProvider) {
        this.env = env;
        this.telephonyManager = telephonyManager;
        this.audioManager = audioManager;
        this.keyguardManager = keyguardManager;
        this.screenStateProvider = screenStateProvider;
        this.bluetoothAdapter = bluetoothAdapter;
        this.tupleWriter = tupleWriter;
    }
}
