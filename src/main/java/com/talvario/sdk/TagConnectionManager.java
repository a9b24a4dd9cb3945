/*
 * Drives one Bluetooth LE connection to a tag at a time through a state machine: a connect
 * request, service discovery, authorization, setup, periodic log retrieval and close. Public
 * methods and GATT callbacks mostly post messages to a ConnectionHandler, which runs every
 * connection step in order on its own looper thread. State and connectData are read and written
 * under the manager's lock so that other threads can query them. Tag commands are written through
 * TagSynchronousAccess on the command characteristic. Downloaded log chunks, status blocks, audio
 * and OTA reports are pushed into the filter engine as JSON or raw data.
 */
package com.talvario.sdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.bluetooth.CmtBluetoothDevice;
import com.talvario.sdk.bluetooth.CmtBluetoothGatt;
import com.talvario.sdk.bluetooth.CmtBluetoothGattCallback;
import com.talvario.sdk.internal.engine.FilterEngineInterface;
import com.talvario.sdk.internal.tag.TagMuleManager;
import com.talvario.sdk.internal.types.EventSource;
import com.talvario.sdk.internal.types.FilterEngineException;
import com.talvario.sdk.internal.types.LogChunk;
import com.talvario.sdk.internal.types.LogChunkDesc;
import com.talvario.sdk.internal.types.RegisterTagConnection;
import com.talvario.sdk.internal.types.TagConnectData;
import com.talvario.sdk.internal.types.TagConnectImpactData;
import com.talvario.sdk.internal.types.TagConnectedData;
import com.talvario.sdk.internal.types.TagConnectionAttemptStats;
import com.talvario.sdk.internal.types.TagConnectionRequest;
import com.talvario.sdk.internal.types.TagConnectionStats;
import com.talvario.sdk.internal.types.TagImpactData;
import com.talvario.sdk.internal.types.TagInstruction;
import com.talvario.sdk.internal.types.TagPanicNotification;
import com.talvario.sdk.internal.types.TagSessionKey;
import com.talvario.sdk.internal.types.TagStatus;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.DeviceEventTuple;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.tuple.OtaResult;
import com.talvario.sdk.tuple.OtaStatus;
import com.talvario.sdk.types.NonStartReasons;
import com.talvario.sdk.types.TagEncryptionMode;
import com.talvario.sdk.types.TagException;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.DebugUtils;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.ImpactUtil;
import com.talvario.sdk.util.MathUtil;
import com.talvario.sdk.util.Sp;
import com.talvario.sdk.util.StringUtils;

import app.holders.ChannelHolders;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.CompletableObserver;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import io.reactivex.rxjava3.disposables.Disposable;
/**
 * A single instance owns one handler thread for its whole lifetime. connect() is accepted only in
 * DISCONNECTED, so at most one connection attempt is in flight. The cycle returns to DISCONNECTED
 * only through MSG_FINISH_CLOSE_CONNECTION.
 */
class TagConnectionManager {
  /**
   * This UUID is used twice. initialize looks it up to build the TagAuthorizer, and
   * attemptInstructions matches it against instruction.characteristic to pick out key-install
   * entries, which skip the plain write path.
   */
  private static final String AUTH_CHARACTERISTIC_UUID = "9736cbd5-3f0c-476b-8a39-ed0c72885bce";

  private final CoreEnv env;
  private final TagEnv tagEnv;
  private final TagStatusManager statusManager;
  private final TagConnectionListener listener;
  private final ConnectionHandler handler;
  private final TagDb tagDb;
  private final TagMuleManager muleManager;
  private final ImpactObservable impactRecordingSource;
  private final PassThruRequester requester;

  /**
   * Created with this manager. It is petted at each setup and transfer step, sometimes with an
   * explicit duration such as 60 s before registration, and cancelled in closeConnection.
   */
  private final TagConnectionWatchdog watchdog;

  /**
   * Per-attempt counters. They start in connectTo, advance on discovery, initialization, connect
   * and each log chunk, and close in closeConnection, where getSuccess() decides whether
   * consecutiveFailures is reset.
   */
  private final TagConnectionStats stats;
  /**
   * Performs blocking reads, writes and log transfers on the handler thread. connectTo reopens it
   * and binds it to the GATT, and closeConnection closes it. GattCallback feeds it every write,
   * read and notification event so that blocked calls can complete.
   */
  private final TagSynchronousAccess synchronousAccess;
  private final TagLogTransfer logTransfer;
  private final TagOtaUpdater otaUpdater;

  // guarded by 'this', set on CONNECT
  private TagConnectData connectData = new TagConnectData("", false);

  // guarded by 'this'
  private TagConnectionState state = TagConnectionState.DISCONNECTED;

  // GATT driver
  private CmtBluetoothGatt gatt;
  /**
   * These are set during initialize and cleared in closeConnection. The accel and audio
   * characteristics are compared by reference in onCharacteristicChanged, so notifications from
   * any other characteristic reach only the synchronousAccess hooks.
   */
  private BluetoothGattCharacteristic commandCharacteristic;
  private BluetoothGattCharacteristic accelCharacteristic = null;
  private BluetoothGattCharacteristic audioCharacteristic = null;

  // set on abort
  private boolean aborting = false;

  /**
   * The same callback instance is passed to every connectGatt call, so its
   * telematicsLoggingEnabled flag carries across connections and is recomputed on each
   * STATE_CONNECTED.
   */
  private final GattCallback gattCallback = new GattCallback();
  /**
   * Incremented at the start of every connectTo. It is set back to 0 when the target MAC differs
   * from the current one, or when a CONNECTED session closes with stats.getSuccess(). It scales
   * the setup delays in scaleByFailures and the finish-close delay.
   */
  private int consecutiveFailures = 0;

  /**
   * A location together with the uptime at which it was received.
   */
  private static class TimedLocation {
    /**
     * Captured when onLocationReceived wraps the fix, on the caller's thread, before the message
     * waits in the handler queue.
     */
    final long createdUptimeMs = Clock.uptimeMillis();
    final Location location;

    TimedLocation(Location l) {
      location = l;
    }
  }

  /**
   * Tracks one impact log read. offset is the absolute tag log position of the next read: it
   * starts at startOfLastTrip plus the impact's log offset and is advanced after each successful
   * pullImpactLog. impactId and mac let onImpact recognize a repeated alert for the same event.
   */
  @VisibleForTesting
  static class ImpactLogCursor {
    long offset = 0;
    final int impactId;
    @NonNull
    final String mac;

    ImpactLogCursor(long offset, int impactId, @NonNull String mac) {
      this.offset = offset;
      this.impactId = impactId;
      this.mac = mac;
    }

    /**
     * Called only after a read that returned a positive byte count, so a failed read is retried at
     * the same offset.
     */
    void advanceOffset(long increment) {
      this.offset += increment;
    }

    @Override
    public String toString() {
      return "[impactId=" + impactId + ", offset=" + offset + ", " + mac + "]";
    }
  }

  /**
   * Result of pullLog. nextByteIndex is the log position just past the last CRC-valid chunk and
   * stays 0 when no chunk arrived, so callers check hasChunks before using it.
   */
  @VisibleForTesting
  static class LogPullResult {
    final long nextByteIndex;
    final int chunkCount;

    LogPullResult(long nextByteIndex, int chunkCount) {
      this.nextByteIndex = nextByteIndex;
      this.chunkCount = chunkCount;
    }

    boolean hasChunks() {
      return chunkCount > 0;
    }

    @Override
    public String toString() {
      return "[nextByteIndex=" + nextByteIndex + ", chunkCount=" + chunkCount + "]";
    }
  }

  /**
   * Receives GATT events. Connection and discovery events become handler messages, so that setup
   * steps run on the handler's looper. Write, read and notification events go straight to
   * synchronousAccess to release blocked calls. Most methods return early once isStopping() is
   * true.
   */
  private class GattCallback extends CmtBluetoothGattCallback {
    /**
     * Decides whether accel packets are pushed raw to the filter engine. It is true until the
     * first STATE_CONNECTED sets it.
     */
    private boolean telematicsLoggingEnabled = true;

    @Override
    public void onConnectionStateChange(CmtBluetoothGatt gatt, int status, int newState) {
      // The address is lowercased with Locale.US before it travels in msg.obj. onConnected and
      // onServicesDiscovered2 compare it with equals against connectData's MAC, and a mismatch
      // drops the event.
      String address = null;
      if (gatt != null) {
        CmtBluetoothDevice device = gatt.getDevice();
        if (device != null) {
          address = device.getAddress().toLowerCase(Locale.US);
        }
      }
      if (newState == BluetoothProfile.STATE_CONNECTED) {
        CLog.i("TagConnectionManager", "Connected to GATT server.");
        // raw tag packets are not pushed for mule connections
        telematicsLoggingEnabled = env.getSp().getBoolean("enable_tag_telematics_logging", AppConfiguration.PREF_ENABLE_TAG_TELEMATICS_LOGGING_DEFAULT) && !connectData.isMule();
        Message msg = Message.obtain();
        msg.what = MSG_ON_CONNECTED;
        msg.obj = address;
        // The connected step is posted after 100 ms scaled by failures: 100 ms with none, 200 ms
        // after one and 300 ms from two on.
        handler.sendMessageDelayed(msg, scaleByFailures(100));
      } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
        CLog.v("TagConnectionManager", "onConnectionStateChange: STATE_DISCONNECTED");
        TagConnectionState state = getState();
        // When the configuration flag is off, a disconnect in any state is forwarded.
        // closeConnection itself then ignores it if the state is already DISCONNECTING or
        // DISCONNECTED.
        if (state != TagConnectionState.CONNECTED && env.getInternalConfiguration().isIgnoringLateGattDisconnect()) {
          // in case we're closing the connection, we shouldn't process late messages afterwards.
          CLog.i("TagConnectionManager", "onConnectionStateChange: ignoring disconnected because in state " + state);
        } else {
          CLog.i("TagConnectionManager", "onConnectionStateChange: disconnected in state " + state);
          Message msg = Message.obtain();
          msg.what = MSG_ON_DISCONNECTED;
          msg.obj = address;
          handler.sendMessage(msg);
        }
      } else {
        // Intermediate profile states such as connecting and disconnecting produce no handler
        // message.
        CLog.i("TagConnectionManager",
            "onConnectionStateChange: ignoring profile state " + newState + " status= " + status +
                " currstate= " + getState());
      }
    }

    @Override
    public void onServicesDiscovered(CmtBluetoothGatt gatt, int status) {
      // Discovery results are dropped while aborting or closing. A success is posted with the same
      // failure-scaled 100 ms delay as the connected step.
      if (isStopping()) {
        return;
      }
      if (status == BluetoothGatt.GATT_SUCCESS) {
        CmtBluetoothDevice device = null;
        if (gatt != null) {
          device = gatt.getDevice();
        }
        String mac = null;
        if (device != null) {
          mac = device.getAddress().toLowerCase(Locale.US);
        }
        Message msg = Message.obtain();
        msg.what = MSG_ON_SERVICES_DISCOVERED;
        msg.obj = mac;
        handler.sendMessageDelayed(msg, scaleByFailures(100));
      } else {
        // A failed discovery posts nothing, so no handler step follows it.
        CLog.w("TagConnectionManager", "onServicesDiscovered received: " + status);
      }
    }

    @Override
    public void onCharacteristicWrite(CmtBluetoothGatt gatt, BluetoothGattCharacteristic ch, int status) {
      if (isStopping()) {
        return;
      }
      // Every write completion, success or not, releases the pending synchronous write. Unlike
      // reads, the watchdog is petted regardless of status.
      synchronousAccess.writeNotify(ch, status);
      watchdog.pet("write");
    }

    @Override
    public void onReadRemoteRssi(CmtBluetoothGatt gatt, int rssi, int status) {
      if (isStopping()) {
        return;
      }
      CLog.i("TagConnectionManager", "Got RSSI " + rssi + "," + status);
    }

    @Override
    public void onCharacteristicChanged(CmtBluetoothGatt gatt, BluetoothGattCharacteristic ch) {
      if (isStopping()) {
        return;
      }

      // Only notifications that arrive in CONNECTED count as liveness for the watchdog and, for
      // non-mule connections, as received data for the listener. During setup they still reach
      // synchronousAccess below.
      if (getState() == TagConnectionState.CONNECTED) {
        watchdog.pet("charChanged");
        if (!connectData.isMule()) {
          listener.onDataReceived();
        }
      }
      // Both hooks receive every notification, including accel and audio ones, before the
      // stream-specific handling below. This lets pending synchronous operations match a
      // notification whichever characteristic sent it.
      synchronousAccess.decryptNotify(ch);
      synchronousAccess.onLogNotify(ch);

      if (ch == accelCharacteristic) {
        // handle accel data
        byte[] packet = ch.getValue();
        if (telematicsLoggingEnabled) {
          try {
            // A filter engine failure requests a disconnect, but this packet is still examined
            // below.
            env.getFilterEngine().pushRawTagPacket(packet, connectData.getMac());
          } catch (Throwable e) {
            CLog.e("TagConnectionManager", "error thrown when trying to push raw tag packet to filterengine: " + e.getMessage());
            requestDisconnect();
          }
        }

        // The first byte selects the packet kind. 2 is parsed as an impact and posted to the
        // handler, and 5 requests a disconnect. For non-mule connections, 9 becomes a panic
        // notification and 7 is passed raw to onNotifyStatus. Any other value only reaches the raw
        // push above.
        int messageId = packet[0];
        if (messageId == 2) {
          TagImpactData impactData = ImpactUtil.parseImpact(packet);
          // When parseImpact returns null the packet is not used as an impact, and nothing is
          // posted.
          if (impactData == null) {
            return;
          }
          Message msg = Message.obtain();
          msg.what = MSG_ON_TAG_NOTIFY_IMPACT;
          msg.obj = impactData;
          handler.sendMessage(msg);
        } else if (messageId == 5) {
          CLog.i("TagConnectionManager", "Tag requested we close connection now");
          requestDisconnect();
        } else if (connectData.isMule()) {
          // Mule connections drop any panic/event data
        } else if (packet[0] == 9) {
          CLog.i("TagConnectionManager", "Tag sent PANIC ALERT");
          try {
            // TagPanicNotification is constructed inside the try, so a packet it rejects is logged
            // and dropped without ending the callback.
            Message msg = Message.obtain();
            msg.what = MSG_ON_TAG_NOTIFY_PANIC;
            msg.obj = new TagPanicNotification(packet);
            handler.sendMessage(msg);
          } catch (Exception e) {
            CLog.e("TagConnectionManager", "Tag sent PANIC ALERT: failure", e);
          }
        } else if (packet[0] == 7) {
          CLog.i("TagConnectionManager", "Tag sent STATUS");
          listener.onNotifyStatus(packet);
        }
      } else if (ch == audioCharacteristic) {
        if (connectData.isMule()) {
          // Mule connections drop any audio data
        } else {
          CLog.v("TagConnectionManager", "Got audio stream data");
          listener.onAudioPacketReceived();

          try {
            // Each audio notification is base64-encoded with flags 0 and placed in a one-element
            // data array inside a tag_audio JSON entry. If the push fails, a disconnect is
            // requested.
            env.getFilterEngine().pushJSONListEntry("tag_audio", String.format("{ \"content_type\": \"%s\",\"source\": \"%s\",\"data\": [\"%s\"] }", "audio/speex", "stalk_mic", Base64.encodeToString(ch.getValue(), 0)));
          } catch (Exception e) {
            CLog.e("TagConnectionManager", "exception thrown when trying to push tag_audio json entry to filterengine: " + e.getMessage());
            requestDisconnect();
          }
        }
      }
    }

    @Override
    public void onCharacteristicRead(CmtBluetoothGatt gatt, BluetoothGattCharacteristic ch, int status) {
      if (isStopping()) {
        return;
      }
      synchronousAccess.readNotify(ch, status);
      // Only a successful read, status 0, pets the watchdog. Failed reads still release the
      // waiting call through readNotify.
      if (status == 0) {
        watchdog.pet("read");
      }
    }

    @Override
    public void onDescriptorWrite(CmtBluetoothGatt gatt, BluetoothGattDescriptor bluetoothGattDescriptor, int status) {
      CLog.i("TagConnectionManager", "ONwrite");
      isStopping();
    }
  }

  /**
   * Runs every connection step on the looper created in the constructor. The connection-related
   * fields below are reset at CONNECT, in initialize or in closeConnection.
   */
  @VisibleForTesting
  class ConnectionHandler extends ConcurrentUtils.MonitoredHandler {
    /**
     * The TagStatus of the current session. It is set in onStatusRead and nulled in connectTo and
     * closeConnection. The log-pull and register-response cases use it only after checking for
     * CONNECTED.
     */
    private TagStatus status;
    private TagAuthorizer authorizer = null;
    /**
     * Log position taken from the tag status. -1 means unknown, and onImpact ignores alerts while
     * the value is negative.
     */
    private long startOfLastTrip = -1;

    /**
     * Becomes true once attemptFirmwareUpdate has run during this connection's setup, so a later
     * register response does not start a second update.
     */
    private boolean otaPending = false;
    /**
     * A default until the first CONNECT overwrites it from internal configuration. A value of 0 or
     * less disables the periodic keep-alive timer.
     */
    private long keepAlivePeriod = 60000;
    /**
     * Upper bound on the finish-close delay computed in closeConnection. Like keepAlivePeriod, it
     * is refreshed from configuration at each CONNECT.
     */
    private long finishCloseDelay = 10000;


    /**
     * Uptime of the last location written. It is reset to 0 on CONNECT, so a fix from a previous
     * session does not throttle the first fix of a new one.
     */
    private long lastLocationSetTime = 0;
    private boolean locationPostingEnabled = false;
    /**
     * Not cleared on close. An alert for the same impact id and MAC after a reconnect therefore
     * resumes reading at the saved offset.
     */
    private ImpactLogCursor impactCursor;
    /**
     * Used by isOkToPullLog to decide when its repeated log line is raised to info level.
     */
    private boolean lastCanPullLog;
    private int canPullLogChecks = 0;
    /**
     * These disposables are captured in onSubscribe and disposed by MSG_ON_OBSERVER_DISPOSABLE.
     */
    private Disposable impactSubscription;
    private Disposable registerSubscription;

    ConnectionHandler(Looper looper) {
      super("CmtTagConnectionManager", looper);
    }

    @Override
    public void handleMessage(Message msg) {
      // The state is sampled once here, so the checks within a case compare against the state at
      // dispatch time.
      TagConnectionState state = getState();

      switch (msg.what) {
        // Resets the per-session flags before connectTo runs. Clearing aborting here means that an
        // abort() from the previous session no longer makes isStopping true for the new one.
        case MSG_CONNECT: {
          setEvent("CONNECT");

          aborting = false;
          otaPending = false;
          locationPostingEnabled = false;
          lastLocationSetTime = 0;

          keepAlivePeriod = env.getInternalConfiguration().getTagKeepAlivePeriod();
          finishCloseDelay = env.getInternalConfiguration().getFinishCloseMaxDelay();

          // Any other queued CONNECT is discarded, so only this request proceeds.
          removeMessages(MSG_CONNECT);

          if (state != TagConnectionState.CONNECTING) {
            CLog.w("TagConnectionManager", "CONNECT: not expecting state " + state);
          }
          // connectTo returns false when no GATT connection could be started. closeConnection then
          // moves the state out of CONNECTING and schedules the finish-close back to DISCONNECTED.
          if (!connectTo((TagConnectData) msg.obj)) {
            closeConnection();
          }
          break;
        }
        case MSG_ON_SERVICES_DISCOVERED: {
          setEvent("ON_SERVICES_DISCOVERED");
          // Removing queued copies before handling collapses repeated callbacks of the same kind
          // into a single step.
          removeMessages(MSG_ON_SERVICES_DISCOVERED);
          onServicesDiscovered2((String) msg.obj);
          break;
        }
        case MSG_ON_DISCONNECTED: {
          setEvent("ON_DISCONNECTED");
          removeMessages(MSG_ON_DISCONNECTED);
          onDisconnected((String) msg.obj);
          break;
        }
        case MSG_ON_CONNECTED: {
          setEvent("ON_CONNECTED__START_SETUP");
          removeMessages(MSG_ON_CONNECTED);
          onConnected((String) msg.obj);
          break;
        }
        case MSG_ON_CONNECTED__PULL_TRIP_LOG:
        case MSG_ON_CONNECTED__PULL_TRIP_LOG_PERIODIC: {
          setEvent((msg.what == MSG_ON_CONNECTED__PULL_TRIP_LOG) ?
              "ON_CONNECTED__PULL_TRIP_LOG" :
              "ON_CONNECTED__PULL_TRIP_LOG_PERIODIC");
          // Both pull messages stop without effect outside CONNECTED, and closeConnection also
          // clears any queued ones.
          if (state != TagConnectionState.CONNECTED || isStopping()) {
            break;
          }
          try {
            CLog.d("TagConnectionManager", "pullTripLogs start index=" + status.nextByteIndex);

            // While an impact log read is queued, trip pulls are deferred by 10 s under the same
            // message code, which keeps the impact read ahead of them.
            if (!isOkToPullLog()) {
              CLog.i("TagConnectionManager", "pullLog skipped due to on-going alert");
              sendEmptyMessageDelayed(msg.what, 10000);
              break;
            }

            // pullLog reads at most four chunks per call, so this large length never limits a
            // single call. The code below repeats calls for as long as the index advances.
            LogPullResult pullResult = pullLog(status.nextByteIndex, 1073741824);
            CLog.d("TagConnectionManager", "pullTripLogs " + pullResult);

            boolean haveMore = false;
            if (pullResult.hasChunks()) {
              // haveMore is true only when the index moved, for example from 4096 to 8192 after
              // four 1024-byte chunks. An unchanged index ends the loop even if chunks were read.
              haveMore = (pullResult.nextByteIndex > status.nextByteIndex);
              status.nextByteIndex = pullResult.nextByteIndex;
              CLog.d("TagConnectionManager", "pullTripLogs start OK index=" + status.nextByteIndex);
            } else {
              CLog.w("TagConnectionManager", "pullTripLogs start failed index=" + status.nextByteIndex);
            }
            watchdog.pet("pullTripLogs");
            if (haveMore) {
              sendEmptyMessage(msg.what);
            } else {
              CLog.v("TagConnectionManager", "ON_CONNECTED__PULL_TRIP_LOG/PERIODIC completed");
              if (msg.what == MSG_ON_CONNECTED__PULL_TRIP_LOG) {
                // just after the connection we'll also check if we need to
                // request missing chunks
                sendEmptyMessage(MSG_ON_CONNECTED__PULL_MISSING_LOG);
              } else {
                // Once a pass reads nothing new, the periodic pull re-arms itself every 60 s.
                sendEmptyMessageDelayed(MSG_ON_CONNECTED__PULL_TRIP_LOG_PERIODIC, 60000);
              }
            }
          } catch (InterruptedException | TagConnectionAbortedException e) {
            CLog.w("TagConnectionManager", "pullTripLogs: failed " + e);
          }
          break;
        }
        case MSG_ON_CONNECTED__SETUP_COMPLETED: {
          setEvent("ON_CONNECTED__SETUP_COMPLETED");

          // start the 1 minute period retrieval of trip logs
          handler.sendEmptyMessageDelayed(MSG_ON_CONNECTED__PULL_TRIP_LOG_PERIODIC, 60000);

          // Reached from the missing-chunk pass that follows the first trip-log pull, so the
          // listener hears of completed setup only after that initial download work.
          watchdog.pet("setup_end");
          listener.onSetupCompleted(connectData);
          break;
        }
        case MSG_ON_CONNECTED__PULL_MISSING_LOG: {
          setEvent("ON_CONNECTED__PULL_MISSING_LOG");
          if (state != TagConnectionState.CONNECTED || isStopping()) {
            break;
          }
          try {
            watchdog.pet("pullMissingTripLogs");
            // A non-null descriptor means a previous pass only partly filled this missing chunk. A
            // null one means statusManager is asked for the next missing chunk.
            LogChunkDesc pullFrom = (LogChunkDesc) msg.obj;

            if (!isOkToPullLog()) {
              CLog.i("TagConnectionManager", "pullMissingLog skipped due to on-going alert");
              Message deferredPull = Message.obtain();
              deferredPull.what = MSG_ON_CONNECTED__PULL_MISSING_LOG;
              deferredPull.obj = pullFrom;
              // The deferred retry carries the same descriptor, so partial progress is not lost.
              sendMessageDelayed(deferredPull, 10000);
              break;
            }

            if (pullFrom == null) {
              pullFrom = statusManager.getNextMissingChunk(status.getTagMacAddress());
            } else {
              CLog.v("TagConnectionManager", "pullMissingTripLogs: continuing " + pullFrom);
            }
            if (pullFrom == null) {
              CLog.i("TagConnectionManager", "pullMissingTripLogs: finished");
              // Setup is reported complete once the missing-chunk list is empty, or when a pull
              // returns no chunks. The periodic trip-log pull is armed from SETUP_COMPLETED.
              sendEmptyMessage(MSG_ON_CONNECTED__SETUP_COMPLETED);
              break;
            }
            long startOffset = pullFrom.currentOffset;
            // readSize is what remains of the chunk. For example, startOffset 1000, length 3000
            // and currentOffset 2024 give 3000 - 1024 = 1976 bytes.
            int readSize = pullFrom.length - (int) (pullFrom.currentOffset - pullFrom.startOffset);
            LogPullResult pullResult = pullLog(startOffset, readSize);
            if (pullResult.hasChunks()) {
              CLog.v("TagConnectionManager", "pullMissingTripLogs: pulled " + pullFrom + " " + pullResult);
              pullFrom.currentOffset = pullResult.nextByteIndex;
              // A chunk read through its full length is saved through statusManager and the next
              // one is fetched. Otherwise the same descriptor, with its advanced currentOffset, is
              // re-posted at once.
              if (pullFrom.currentOffset - pullFrom.startOffset >= pullFrom.length) {
                statusManager.saveMissingChunk(status.tagMacAddress, pullFrom);
                sendEmptyMessage(MSG_ON_CONNECTED__PULL_MISSING_LOG);
              } else {
                Message pullMsg = Message.obtain();
                pullMsg.what = MSG_ON_CONNECTED__PULL_MISSING_LOG;
                pullMsg.obj = pullFrom;
                sendMessage(pullMsg);
              }
            } else {
              CLog.w("TagConnectionManager", "pullMissingTripLogs: no chunks for " + pullFrom);
              sendEmptyMessage(MSG_ON_CONNECTED__SETUP_COMPLETED);
            }
          } catch (InterruptedException | TagConnectionAbortedException e) {
            CLog.w("TagConnectionManager", "pullMissingTripLogs: failed " + e);
          }
          break;
        }
        case MSG_UPDATE_TAG_CLOCK: {
          setEvent("UPDATE_TAG_CLOCK");
          updateTagClock();
          break;
        }
        case MSG_TAG_IMPACT_PULL_LOG: {
          // arg1 carries the impact id and arg2 counts the reads in this pull. Every tenth read is
          // logged at info level and the others at verbose level.
          int impactId = msg.arg1;
          int counter = msg.arg2;
          String msgStr = "impactId=" + impactId + " counter=" + counter;
          if (counter % 10 == 0) {
            CLog.i("TagConnectionManager", "msg: PULL_IMPACT_LOG " + msgStr);
          } else {
            CLog.v("TagConnectionManager", "msg: PULL_IMPACT_LOG " + msgStr);
          }

          // Removing queued pulls first keeps at most one pending impact read at a time.
          removeMessages(MSG_TAG_IMPACT_PULL_LOG);

          if (impactCursor == null) {
            CLog.e("TagConnectionManager", "Received PULL_IMPACT_LOG without any impact log offset " + msgStr);
            break;
          }

          if (state != TagConnectionState.CONNECTED || isStopping()) {
            CLog.i("TagConnectionManager", "PULL_IMPACT_LOG: not connected - break " + msgStr);
            break;
          }

          // pullImpactLog reads up to 2048 bytes at the cursor. A positive result advances the
          // cursor and reads again at once, while 0 retries the same offset after 3 s. Reads go on
          // until a state check fails or the recording observer removes the message.
          int length = pullImpactLog();
          Message nextMsg = Message.obtain();
          nextMsg.what = MSG_TAG_IMPACT_PULL_LOG;
          nextMsg.arg1 = impactId;
          nextMsg.arg2 = counter + 1;
          if (length > 0) {
            impactCursor.advanceOffset(length);
            // don't add a delay
            sendMessage(nextMsg);
          } else {
            // this chunk read was a failure. Queue up a delayed read so we'll automatically
            // retry later.
            sendMessageDelayed(nextMsg, 3000);
          }
          break;
        }
        case MSG_DISCONNECT: {
          setEvent("DISCONNECT");
          // closeConnection ignores this message when a close is already under way or finished.
          closeConnection();
          break;
        }
        case MSG_KEEP_ALIVE_TIMEOUT: {
          CLog.i("TagConnectionManager", "msg: KEEP_ALIVE_PERIODIC state=" + state);
          setEvent("KEEP_ALIVE_PERIODIC state=" + state);
          onKeepAlivePeriodic(state);
          break;
        }
        case MSG_FINISH_CLOSE_CONNECTION: {
          setEvent("FINISH_CLOSE_CONNECTION");
          onFinishClose();
          break;
        }
        case MSG_ON_TAG_LOCATION_REQUEST: {
          setEvent("ON_LOCATION_RECEIVED state=" + state);
          if (state != TagConnectionState.CONNECTED || isStopping()) {
            break;
          }
          // Fixes that arrive before setup enables locationPostingEnabled are dropped, not kept
          // for later.
          TimedLocation timedLoc = (TimedLocation) msg.obj;
          if (locationPostingEnabled) {
            setTagLocation(timedLoc.location);
          }
          break;
        }

        case MSG_ON_TAG_NOTIFY_PANIC: {
          setEvent("ON_TAG_NOTIFY_PANIC");
          onPanic((TagPanicNotification) msg.obj);
          break;
        }
        case MSG_ON_TAG_NOTIFY_IMPACT: {
          setEvent("ON_TAG_NOTIFY_IMPACT");
          onImpact((TagImpactData) msg.obj);
          break;
        }
        case MSG_REGISTER_IMPACT_OBSERVER: {
          // Registered once, from the constructor, not per connection. When recording turns false,
          // pending impact reads are removed. The register-connection observer posts each response
          // back into this handler, so it is judged against the state current at that time.
          impactRecordingSource.subscribeTagRecording(new OnNextObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
              impactSubscription = d;
            }

            @Override
            public void onNext(Boolean recording) {
              if (!recording && hasMessages(MSG_TAG_IMPACT_PULL_LOG)) {
                CLog.i("TagConnectionManager", "Impact recording complete: stopping impact log read");
                removeMessages(MSG_TAG_IMPACT_PULL_LOG);
              }
            }
          });

          statusManager.subscribeToRegisterTagConnections(new OnNextObserver<RegisterTagConnection>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
              registerSubscription = d;
            }

            @Override
            public void onNext(@NonNull RegisterTagConnection next) {
              handler.sendMessage(handler.obtainMessage(MSG_ON_REGISTER_TAG_CONNECTION_RESPONSE, next));
            }
          }, ConcurrentUtils.getScheduler());
          break;
        }
        case MSG_ON_REGISTER_TAG_CONNECTION_RESPONSE: {
          setEvent("ON_REGISTER_TAG_CONNECTION_RESPONSE");
          RegisterTagConnection registerTagConnection = (RegisterTagConnection) msg.obj;
          // The response is applied only in CONNECTED and only for the tag now connected, with
          // MACs compared case-insensitively. Responses for an earlier session fall to the else
          // branch.
          if (state == TagConnectionState.CONNECTED && !isStopping() && registerTagConnection.request.tagMacAddress.equalsIgnoreCase(getConnectedMac())) {
            CLog.i("TagConnectionManager", "Received register_tag_connection for connected tag "
                + registerTagConnection.request.tagMacAddress);
            status.setServerResponse(registerTagConnection.response, "remote");
            // A true result means every instruction was written, after which the tag is passed to
            // statusManager.discardTag.
            if (attemptInstructions(status, authorizer)) {
              CLog.i("TagConnectionManager", "Applied tag instructions to " + status.getTagMacAddress());
              statusManager.discardTag(status.getTagMacAddress());
            }
            if (!otaPending) {
              // OTA has not yet been triggered for this connection
              watchdog.pet("OTA");
              attemptFirmwareUpdate(status);
            }
          } else {
            CLog.i("TagConnectionManager", "Received register_tag_connection when not connected to " + registerTagConnection.request.tagMacAddress);
          }
          break;
        }
        case MSG_ON_OBSERVER_DISPOSABLE: {
          // Each subscription is disposed only if it exists and is still live, so a repeated
          // message has no further effect.
          if (impactSubscription != null && !impactSubscription.isDisposed()) {
            impactSubscription.dispose();
          }
          if (registerSubscription != null && !registerSubscription.isDisposed()) {
            registerSubscription.dispose();
          }
          break;
        }
        default: {
          CLog.w("TagConnectionManager", "Received unknown message " + msg.what);
          break;
        }
      }
    }

    /**
     * Called once directly from runPostAuthSetup and afterwards through MSG_UPDATE_TAG_CLOCK. On
     * failure it re-posts itself every 10 s until the server time is ready or the connection
     * leaves CONNECTED.
     */
    void updateTagClock() {
      removeMessages(MSG_UPDATE_TAG_CLOCK);

      TagConnectionState state = getState();
      boolean abort = isStopping();

      if (state != TagConnectionState.CONNECTED || abort) {
        CLog.i("TagConnectionManager", "updateTagClock skipped: state=" + state + " isAborting=" + abort);
        return;
      }

      if (setTagClock(status, env.getFilterEngine())) {
        CLog.i("TagConnectionManager", "Successfully set tag clock from server");
      } else {
        CLog.i("TagConnectionManager", "Unable to set tag clock from server; trying again in 10 seconds");
        sendEmptyMessageDelayed(MSG_UPDATE_TAG_CLOCK, 10000);
      }
    }

    /**
     * Moves CONNECTING to DISCOVERING and starts service discovery, but first checks that the
     * event belongs to the current target and that a GATT exists. Any mismatch returns without
     * closing the connection.
     */
    private void onConnected(String mac) {
      if (isStopping()) {
        // we're connected, but about to be closed.
        // skip CONNECTED state, we don't really need it (we'll go to 'DISCONNECTED'
        // as a reaction to closing the connection.
        return;
      }
      if (connectData.getMac().isEmpty()) {
        CLog.e("TagConnectionManager", "onConnected: no active connection");
        return;
      }
      if (gatt == null) {
        CLog.w("TagConnectionManager", "onConnected: Gatt is null");
        return;
      }
      if (!connectData.getMac().equals(mac)) {
        CLog.w("TagConnectionManager", "onConnected: received STATE_CONNECTED for unexpected device " + mac + " != " + connectData.getMac());
        return;
      }
      if (getState() != TagConnectionState.CONNECTING) {
        CLog.w("TagConnectionManager", "Service discovery: " + getState());
      } else {
        setState(TagConnectionState.DISCOVERING);
        CLog.i("TagConnectionManager", "Attempting to start service discovery:" + gatt.discoverServices());
        // The discovery window is 6100 ms scaled by failures: 12200 ms after one failure and 18300
        // ms from two on.
        watchdog.pet(scaleByFailures(6100), "discovering");
      }
    }

    /**
     * Second half of discovery, run on the handler thread. The same MAC check as in onConnected
     * stops results from a previous GATT from starting initialization.
     */
    private void onServicesDiscovered2(String mac) {
      if (isStopping()) {
        return;
      }
      if (connectData.getMac().isEmpty()) {
        CLog.e("TagConnectionManager", "onConnected: no active connection");
        return;
      }
      if (!connectData.getMac().equals(mac)) {
        CLog.w("TagConnectionManager", "onConnected: received SERVICES_DISCOVERED for unexpected device " + mac + " != " + connectData);
        return;
      }

      CLog.v("TagConnectionManager", "onServicesDiscovered: starting connection");
      stats.onServicesDiscovered();
      // INITIALIZING must be set before initialize runs, because initialize returns early in any
      // other state.
      setState(TagConnectionState.INITIALIZING);
      initialize();
    }

    /**
     * Called after the onServicesDiscovered
     * Gets the charcteristics, checks authorisation and initiates communication with service
     */
    private void initialize() {
      // Each required element (the connectable check, tag service, command characteristic, accel
      // stream and, in ALWAYS mode, the auth characteristic) ends setup with a return when
      // missing. Exceptions are only logged.
      try {
        watchdog.pet("setup_start");
        CLog.d("TagConnectionManager", "initialize");

        if (isStopping() || getState() != TagConnectionState.INITIALIZING || gatt == null) {
          CLog.w("TagConnectionManager", "initialize: aborting " + getState());
          return;
        }
        DebugUtils.toast(env.getContext(), "TagConnectionManager", "Connected to tag: " + connectData, false);

        // Company id 0 sends the MAC to statusManager.queryIfConnectable, and a refusal ends setup
        // here. A positive id is stored with statusManager, and a negative one is only logged.
        short tagCompanyId = tagDb.getCompanyId(connectData.getMac());
        if (tagCompanyId == 0) {
          if (!statusManager.queryIfConnectable(connectData.getMac())) {
            CLog.i("TagConnectionManager", "Not connectable " + connectData);
            return;
          }
        } else {
          if (tagCompanyId >= 0) {
            statusManager.setCompanyId(connectData.getMac(), tagCompanyId);
          }
          CLog.v("TagConnectionManager", "queryIfConnectable tagCompanyId=" + tagCompanyId);
        }

        // Reset so that impact alerts during setup are ignored until onStatusRead supplies the new
        // value.
        startOfLastTrip = -1;

        BluetoothGattService service = gatt.getService(UUID.fromString("333e15dd-3535-4076-9f89-25d62271ad95"));
        if (service == null) {
          CLog.e("TagConnectionManager", "Cannot find tag service");
          return;
        }

        commandCharacteristic = service.getCharacteristic(UUID.fromString("EE7D7E1D-BDFC-4C66-8585-08CDD327BD1C"));
        if (commandCharacteristic == null) {
          CLog.e("TagConnectionManager", "Cannot find tag command characteristic");
          return;
        }

        // initialize appropriate encryption settings
        TagEncryptionMode encMode = env.getConfiguration().getTagEncryptionMode();
        // NEVER skips the auth characteristic and leaves authorizer null, so authorization is
        // skipped. ALWAYS requires the characteristic and blacklists the tag when it is absent.
        // Other modes continue without it.
        if (encMode == TagEncryptionMode.NEVER) {
          CLog.i("TagConnectionManager", "TagEncryptionMode NEVER - not discovering auth characteristic");
        } else {
          BluetoothGattCharacteristic authCharacteristic = service.getCharacteristic(UUID.fromString(AUTH_CHARACTERISTIC_UUID));
          if (authCharacteristic == null) {
            if (encMode == TagEncryptionMode.ALWAYS) {
              CLog.w("TagConnectionManager", "No authcharacteristic with TagEncryptionMode.ALWAYS - adding to blacklist and disconnecting");
              tagDb.blacklistTag(connectData.getMac(), env.getInternalConfiguration().getTagBlacklistTimeGeneralFailureSeconds());
              return;
            }
            CLog.i("TagConnectionManager", "No tag authcharacteristic - must be older firmware with encyption mode " + encMode);
          } else {
            authorizer = new TagAuthorizer(env.getContext(), connectData.getMac(), authCharacteristic, synchronousAccess);
            CLog.i("TagConnectionManager", "Created TagAuthorizer, encryptionMode=" + encMode);
          }
        }

        accelCharacteristic = service.getCharacteristic(UUID.fromString("A5BC4B30-0D1E-4AB7-9C66-7C6E76398972"));
        if (accelCharacteristic == null) {
          CLog.e("TagConnectionManager", "Cannot find accel stream characteristic");
          return;
        }
        // The accel stream is mandatory, and setup stops if notifications on it cannot be enabled.
        // The audio stream is optional, but once found its notifications must enable.
        if (!gatt.setCharacteristicNotification(accelCharacteristic, true)) {
          CLog.e("TagConnectionManager", "Cannot register for updates on accel stream characteristic");
          return;
        }

        audioCharacteristic = service.getCharacteristic(UUID.fromString("B7374B79-12EF-4B6D-A717-EF1194B10729"));
        if (audioCharacteristic == null) {
          CLog.i("TagConnectionManager", "Cannot find audio stream characteristic");
        } else {
          if (!gatt.setCharacteristicNotification(audioCharacteristic, true)) {
            CLog.e("TagConnectionManager", "Cannot register for updates on audio stream characteristic");
            return;
          }
        }


        // The negotiation command, if it is present in SharedPreferences, will be written here
        String negotiationCommand = Sp.get()
            .getString("negotiation_command", null);
        // Written ServerSigned before authorization as the byte 0x2e followed by the stored
        // string's bytes. A 10-character value gives an 11-byte buffer.
        if (negotiationCommand != null) {
          int len = negotiationCommand.length();
          CLog.i("TagConnectionManager", "Writing negotiation command len=" + len);
          byte[] buffer = new byte[1 + len];
          buffer[0] = (byte) 0x2e;
          byte[] bytes = negotiationCommand.getBytes();
          for (int i = 0; i < len; i++) {
            buffer[i + 1] = bytes[i];
          }
          synchronousAccess.write(commandCharacteristic, buffer,
              TagSynchronousAccess.WriteMode.ServerSigned);
        }
        // Authorize if we were given an authorizer earlier... otherwise skip ahead
        if (authorizer != null) {
          CLog.i("TagConnectionManager", "Starting to authorize...");
          // authorizeAsync continues setup in onComplete. An error ends setup without a retry, and
          // only an AuthorizeException leads to blacklisting, for either the server-rejection
          // period or the general-failure period.
          authorizer.authorizeAsync(new OnNextObserver<Void>() {

            @Override
            public void onError(@NonNull Throwable e) {
              if (e instanceof TagAuthorizer.AuthorizeException) {
                TagAuthorizer.AuthorizeException authorizeException = (TagAuthorizer.AuthorizeException) e;
                if (authorizeException.getResult() == TagAuthorizer.AuthorizeResult.FAIL_SERVER_REJECTION) {
                  CLog.i("TagConnectionManager", String.format(Locale.US, "Auth failed due to server rejection: " +
                          "Blacklisting %s for %d seconds", connectData.getMac(),
                      env.getInternalConfiguration().getTagBlacklistTimeServerRejectionSeconds()));
                  tagDb.blacklistTag(connectData.getMac(),
                      env.getInternalConfiguration().getTagBlacklistTimeServerRejectionSeconds());
                } else {
                  CLog.i("TagConnectionManager", "Unable to authorize... connection unlikely to work - blacklisting");
                  tagDb.blacklistTag(connectData.getMac(),
                      env.getInternalConfiguration().getTagBlacklistTimeGeneralFailureSeconds());
                }
              } else {
                CLog.w("TagConnectionManager", "Unable to authorize: " + e);
              }
            }

            @Override
            public void onComplete() {
              CLog.d("TagConnectionManager", "Authorization succeeded. Proceeding to next step");
              runPostAuthSetup();
            }
          });
        } else {
          CLog.d("TagConnectionManager", "No authorization required. Proceeding to next step");
          runPostAuthSetup();
        }

      } catch (Exception e) {
        CLog.e("TagConnectionManager", e.getMessage(), e);
      }
    }

    /**
     * Runs the fixed start sequence after authorization. The order matters, because later writes
     * use the characteristics and log transfer prepared earlier, and checkAborted between steps
     * stops the sequence once a close begins. Aborts, interrupts and other exceptions are logged;
     * only a failed status pull closes the connection from here.
     */
    private void runPostAuthSetup() {
      try {
        // An inactive tag stops setup. In ALWAYS mode, a tag that does not require authorization
        // also stops setup and is blacklisted.
        if (!synchronousAccess.isTagActivated()) {
          CLog.e("TagConnectionManager",
              "Connected tag is not activated. Probably hijacked from activation thread");
          return;
        } else if (!synchronousAccess.isTagAuthorizationRequired()
            && env.getConfiguration().getTagEncryptionMode() == TagEncryptionMode.ALWAYS) {
          CLog.i("TagConnectionManager",
              "Authorization not required for TagEncrytionMode.ALWAYS - blacklisting and disconnecting");
          tagDb.blacklistTag(connectData.getMac(),
              env.getInternalConfiguration().getTagBlacklistTimeGeneralFailureSeconds());
          return;
        }

        // flagSeriesBreak rethrows filter engine failures as FilterEngineException, which the
        // catch-all below logs.
        flagSeriesBreak();

        if (!logTransfer.discoverCharacteristics(gatt)) {
          CLog.e("TagConnectionManager", "Unable to initialise log xfer");
          return;
        }

        if (!otaUpdater.discoverCharacteristics(gatt)) {
          CLog.e("TagConnectionManager", "Unable to initialise OTA");
          return;
        }
        stats.onInitialized();

        CLog.i("TagConnectionManager", "Running tag startsequence, KEEP_ALIVE_PERIOD=" + keepAlivePeriod);

        // writeDeviceId returning false becomes an exception, so the generic catch ends setup.
        if (!writeDeviceId()) {
          throw new Exception("Failed to set device ID");
        } else {
          checkAborted("set device");
        }

        // note version
        {
          // Two bytes, 0x12 then 0x01, written authenticated. The write result is not checked.
          byte[] versionMsg = new byte[2];
          versionMsg[0] = 0x12;
          versionMsg[1] = 0x01;
          synchronousAccess.write(commandCharacteristic, versionMsg, TagSynchronousAccess.WriteMode.Authenticated);
          checkAborted("note version");
        }

        CLog.v("TagConnectionManager", "KeepAlive: running");
        sendKeepAlive();
        checkAborted("keepalive");

        // Any earlier timer is removed before arming, so only one keep-alive cycle runs.
        removeMessages(MSG_KEEP_ALIVE_TIMEOUT);
        if (this.keepAlivePeriod > 0) {
          sendEmptyMessageDelayed(MSG_KEEP_ALIVE_TIMEOUT, this.keepAlivePeriod);
        }

        // pullTagStatus returns null after two bad attempts. The connection is closed before the
        // throw, so the exception only ends this method.
        LogChunk statusChunk = pullTagStatus();
        if (statusChunk == null) {
          closeConnection();
          throw new Exception("Log xfer failed");
        }
        // Mule connections skip the raw status push but still parse the status locally below.
        if (!connectData.isMule()) {
          // send the raw status packet to FIL to parse
          int status = env.getFilterEngine().pushRawTagStatus(statusChunk.getData());
          if (status != 0) {
            CLog.e("TagConnectionManager", "Nonzero status pushing status block to FIL to parse!");
          }
        }
        // The status is built from the MAC parsed out of the raw block and merged with any server
        // response already stored for that MAC, tagged as local. statusChunk.mule records the
        // connection kind before the stats are updated.
        TagStatus tagStatus = new TagStatus(TagStatus.parseMac(statusChunk.getData()));
        tagStatus.setServerResponse(statusManager.getServerResponse(tagStatus.tagMacAddress), "local");
        statusChunk.mule = connectData.isMule();
        tagStatus.updateStats(statusChunk);
        // onStatusRead makes the connection CONNECTED, so the clock update, instructions and OTA
        // below run in that state.
        onStatusRead(tagStatus);

        updateTagClock();

        checkAborted("pre instructions");
        if (attemptInstructions(tagStatus, authorizer)) {
          statusManager.discardTag(tagStatus.getTagMacAddress());
        }

        checkAborted("pre fastOTA");
        // The update runs synchronously here. Its result stops a second attempt when the register
        // response arrives.
        otaPending = attemptFirmwareUpdate(tagStatus);

        // scheduleRegisterTagConnection also posts the first trip-log pull.
        scheduleRegisterTagConnection();

        // Location posting is enabled only when the status reports an lpwan device type above 0.
        locationPostingEnabled = this.status.getLpwanDeviceType() > 0;
        CLog.i("TagConnectionManager", "shouldPostLocationToTag=" + locationPostingEnabled);
      } catch (TagConnectionAbortedException e) {
        CLog.i("TagConnectionManager", "CheckAborted post-auth: " + e.getMessage());
      } catch (InterruptedException e) {
        CLog.w("TagConnectionManager", "Interrupted during post-auth start sequence");
      } catch (Exception e) {
        CLog.e("TagConnectionManager", e.getMessage(), e);
      }
    }

    /**
     * Reads the status block with transfer type 2 at offset 0 and accepts only a chunk of at least
     * 72 bytes with a valid CRC. It makes up to two attempts and returns null when both fail.
     */
    private LogChunk pullTagStatus() throws InterruptedException, TagConnectionAbortedException {
      int attempt = 0;
      int maxAttempts = 2;
      do {
        CLog.d("TagConnectionManager", "pullTagStatus attempt=" + attempt);
        checkAborted("pullStatus");
        LogChunk chunk = synchronousAccess.transferLog((byte) 2, 0, 0, false);

        if (chunk != null) {
          if (chunk.getData().length < 72 || !chunk.crcOk) {
            CLog.w("TagConnectionManager", "pullTagStatus: short read, length=" + chunk.getData().length);
          } else {
            return chunk;
          }
        }

        checkAborted("pullStatus");
        if (attempt < (maxAttempts - 1)) {
          // nextInt(2000) gives 0 to 1999, so the pause between attempts lasts 500 to 2499 ms.
          Thread.sleep((long) (500 + MathUtil.getRandom().nextInt(2000)));
        }

        attempt++;
      } while (attempt < maxAttempts);

      return null;
    }

    /**
     * Reuses the existing GATT when the target MAC equals the current one; otherwise it opens a
     * new GATT to the device. Returns true while a connection is in progress or already up, and
     * false when none could be started, which the CONNECT case answers with closeConnection.
     */
    private boolean connectTo(TagConnectData mac) {
      // Every attempt counts as a failure until closeConnection sees a successful CONNECTED
      // session. The count is set back to 0 below when the MAC changes, so the backoff applies
      // only to repeated attempts at one tag.
      consecutiveFailures += 1;
      String existingMac = getConnectedMac();

      stats.startConnection(mac);

      // A tag_connection_attempt tick is pushed before any connection work, so failed attempts are
      // recorded as well.
      logEvent("tag_connection_attempt", "Attempted to connect to tag",
          new TagConnectionAttemptStats(stats, env.getContext()));

      // Clears per-session data and reopens synchronousAccess before any callback for this attempt
      // can arrive.
      status = null;
      authorizer = null;
      synchronousAccess.reopen();

      // closeConnection sets gatt to null, so reuse applies only while a previous connection
      // object is still held.
      if (mac.getMac().equals(existingMac) && gatt != null) {
        synchronousAccess.init(existingMac, gatt);
        if (getState() == TagConnectionState.CONNECTED) {
          CLog.v("TagConnectionManager", "already connected");
          return true;
        } else {
          CLog.i("TagConnectionManager", "Trying to use an existing Gatt for connection");
          if (gatt.connect()) {
            return true;
          } else {
            CLog.w("TagConnectionManager", "connect: could not reuse connection");
            return false;
          }
        }
      } else {
        if (!mac.getMac().equals(existingMac)) {
          consecutiveFailures = 0;
        }

        // The adapter is queried with the upper-case form of the MAC, while connectData keeps the
        // caller's form.
        CmtBluetoothDevice device = tagEnv.getCmtBluetoothAdapter().getRemoteDevice(mac.getMac().toUpperCase(Locale.US));
        if (device == null) {
          CLog.w("TagConnectionManager", "Device not found.  Unable to connect.");
          return false;
        }

        // We want to directly connect to the device after callbacks are configured
        gatt = device.connectGatt(env.getContext(), false, gattCallback);
        CLog.v("TagConnectionManager", "connectGatt");

        if (gatt != null) {
          CLog.v("TagConnectionManager", "Gatt->connect");
          // connectData is replaced only once a GATT exists, so after a failed attempt
          // getConnectedMac still returns the previous MAC.
          connectData = mac;
          synchronousAccess.init(connectData.getMac(), gatt);
          // The initial connect window is 8000 ms scaled by failures, up to 24000 ms.
          watchdog.pet(scaleByFailures(8000), "init");

          CLog.i("TagConnectionManager", "Initiate connection to " + mac + " state=" + getState());
          listener.onTagConnecting(connectData);
          return true;
        } else {
          CLog.w("TagConnectionManager", "Gatt was null");
          return false;
        }
      }
    }

    /**
     * Reads the authorizer challenge when there is an authorizer and sends it with the status to
     * statusManager. In OPTIONAL mode, a tag that does not require authorization gets no
     * challenge. The 60 s watchdog pet covers the registration round trip, and the trip-log pull
     * starts at the same time rather than after the response.
     */
    @VisibleForTesting
    void scheduleRegisterTagConnection() throws Exception {
      checkAborted("scheduleRegisterTagConnection");
      byte[] challenge = null;
      if (authorizer != null) {
        watchdog.pet("readTagChallenge");
        challenge = authorizer.readChallenge();
        if (challenge != null) {
          if (env.getConfiguration().getTagEncryptionMode() == TagEncryptionMode.OPTIONAL &&
              !synchronousAccess.isTagAuthorizationRequired()) {
            challenge = null;
            CLog.i("TagConnectionManager", "Clearing challenge because tag is OPEN");
          } else {
            CLog.i("TagConnectionManager", "Including challenge because tag is SECURE");
          }
        }
      }
      watchdog.pet(60 * 1000, "callRegisterTagConnection");
      statusManager.scheduleRegisterTagConnection(new TagConnectionRequest(status, challenge));
      sendEmptyMessage(MSG_ON_CONNECTED__PULL_TRIP_LOG);
    }

    /**
     * Checks the environment's non-start reasons on every tick; any remaining reason requests a
     * disconnect. Only a tick in CONNECTED writes a keep-alive and re-arms the timer, so the timer
     * stops in other states.
     */
    @VisibleForTesting
    void onKeepAlivePeriodic(TagConnectionState state) {
      removeMessages(MSG_KEEP_ALIVE_TIMEOUT);
      List<NonStartReasons> reasons = env.getNonStartReasons();
      // background restriction alone does not stop the tag connection
      reasons.remove(NonStartReasons.BACKGROUND_RESTRICTED);
      if (!reasons.isEmpty()) {
        CLog.i("TagConnectionManager", "Aborting connection " + StringUtils.getString(reasons));
        sendEmptyMessage(MSG_DISCONNECT);
      } else if (state == TagConnectionState.CONNECTED) {
        sendKeepAlive();

        if (keepAlivePeriod > 0) {
          sendEmptyMessageDelayed(MSG_KEEP_ALIVE_TIMEOUT, keepAlivePeriod);
        }
      }
    }

    /**
     * Ignores the alert while there is no start of last trip, no tag MAC, or impact alerts are
     * disabled in configuration. The listener is told even for mule connections, which stop there.
     * Otherwise the alert starts or resumes an impact log read.
     */
    @VisibleForTesting
    void onImpact(@NonNull TagImpactData impactData) {

      if (startOfLastTrip < 0) {
        CLog.w("TagConnectionManager", "Tag sent IMPACT ALERT, but no start of last trip. impactCount="
            + impactData.getCount() + ". Ignoring.");
        return;
      }

      if (connectData.getMac().isEmpty()) {
        CLog.e("TagConnectionManager", "Tag sent IMPACT ALERT, but no known tag mac address. Ignoring.");
        return;
      }

      if (!env.getInternalConfiguration().isImpactAlertEnabled()) {
        CLog.di("TagConnectionManager", "start", "Received impact alert but impact alerts disabled");
        return;
      }

      TagConnectImpactData tagConnectImpactData = new TagConnectImpactData(connectData, impactData);
      listener.onImpact(tagConnectImpactData);

      if (connectData.isMule()) {
        // Mule connections drop any impact data
        CLog.i("TagConnectionManager", "Dropping impact data because connection in mule mode");
        return;
      }

      // A repeat of the same alert is recognized by the impact id from getCount together with the
      // MAC. For example, a repeated alert with count 3 while a read for id 3 is queued changes
      // nothing.
      boolean sameImpactEvent = (impactCursor != null
          && impactCursor.impactId == impactData.getCount()
          && impactCursor.mac.equals(connectData.getMac()));

      if (hasMessages(MSG_TAG_IMPACT_PULL_LOG) && sameImpactEvent) {
        CLog.i("TagConnectionManager", "Tag sent IMPACT ALERT: continuing with impactId="
            + impactData.getCount());
      } else {
        if (sameImpactEvent) {
          CLog.i("TagConnectionManager", "Tag sent IMPACT ALERT: continuing impact after disconnect " + impactCursor);
        } else {
          CLog.i("TagConnectionManager", "Tag sent new IMPACT ALERT: starting impactId=" + impactData.getCount());
          // Impact offsets are relative to the last trip: startOfLastTrip 40000 and log offset 512
          // start reading at 40512.
          long startOffsetOfImpact = startOfLastTrip + impactData.getLogOffset();
          impactCursor = new ImpactLogCursor(startOffsetOfImpact, impactData.getCount(), connectData.getMac());
        }

        // Queued reads are replaced by one immediate read whose counter starts at 0.
        removeMessages(MSG_TAG_IMPACT_PULL_LOG);
        Message pullImpactLogMsg = Message.obtain();
        pullImpactLogMsg.what = MSG_TAG_IMPACT_PULL_LOG;
        pullImpactLogMsg.arg1 = impactData.getCount();
        pullImpactLogMsg.arg2 = 0;
        sendMessage(pullImpactLogMsg);
      }
    }

    private void onPanic(@NonNull TagPanicNotification panicData) {
      listener.onPanic(panicData);
    }

    // trip logs are not pulled while an impact log read is pending
    private boolean isOkToPullLog() {
      boolean canPull = !hasMessages(MSG_TAG_IMPACT_PULL_LOG);
      String reason;
      if (canPull) {
        reason = "Can pull tag log";
      } else {
        reason = "Cannot pull tag log due to on-going impact alert";
      }
      // Logs at info level on every sixth check or when the answer changes, and otherwise at
      // verbose level, which keeps repeated 10 s deferrals out of the info log.
      if (canPullLogChecks % 6 != 0 && lastCanPullLog == canPull) {
        CLog.v("TagConnectionManager", "isOkToPullLog: " + reason);
      } else {
        CLog.i("TagConnectionManager", "isOkToPullLog: " + reason);
      }
      canPullLogChecks++;
      lastCanPullLog = canPull;
      return canPull;
    }

    /**
     * Writes at most one fix per 10 s of uptime, as a 13-byte little-endian message. The message
     * holds the byte 22, latitude and longitude as degrees times one million, heading and speed as
     * one byte each, and accuracy as two bytes.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    void setTagLocation(@NonNull Location location) {
      long now = Clock.uptimeMillis();
      if (now - lastLocationSetTime < 10000) {
        CLog.v("TagConnectionManager", "setTagLocation: skipping because recently set");
        return;
      }
      CLog.v("TagConnectionManager", "setTagLocation: setting to " + location);
      // Latitude 37.5 becomes 37500000. The casts truncate toward zero, and heading and speed keep
      // only their low byte, so a heading of 300 is written as 44.
      int lat = (int) (location.getLat() * 1E06);
      int lon = (int) (location.getLon() * 1E06);
      byte heading = (byte) (int) location.getHeading();
      byte speed = (byte) (int) location.getSpeed();
      short accuracy = (short) (int) location.getHorizontalAccuracy();
      ByteBuffer message = ByteBuffer.allocate(13);
      message.order(ByteOrder.LITTLE_ENDIAN);
      message.put((byte) 22);
      message.putInt(lat);
      message.putInt(lon);
      message.put(heading);
      message.put(speed);
      message.putShort(accuracy);
      synchronousAccess.write(commandCharacteristic, message.array(), TagSynchronousAccess.WriteMode.Authenticated);
      CLog.i("TagConnectionManager", "setTagLocation: set to " + location);
      // The time is recorded whatever the write returned, so a failed write also starts the 10 s
      // gap.
      lastLocationSetTime = now;
    }

    /**
     * Reads up to 2048 bytes of the log with transfer type 1 at the cursor offset, with the last
     * argument true. A non-empty chunk is pushed as JSON to impact_tag_log_chunks:1. Returns the
     * chunk length, or 0 when nothing arrived; a filter engine failure is rethrown as
     * FilterEngineException.
     */
    private int pullImpactLog() {
      CLog.i("TagConnectionManager", "pullImpactLog: " + impactCursor);
      int bytesRead = 0;

      LogChunk chunk = synchronousAccess.transferLog((byte) 1, impactCursor.offset, 2048, true);

      if (chunk != null && chunk.getData().length > 0) {
        String json = GsonHelper.getGson().toJson(chunk);

        try {
          env.getFilterEngine().pushJSONListEntry("impact_tag_log_chunks:1", json);
        } catch (Exception e) {
          CLog.e("TagConnectionManager", "exception thrown when trying to push impact_tag_log_chunks json entry to filterengine: " + e.getMessage());
          throw new FilterEngineException(e);
        }

        CLog.d("TagConnectionManager", "Tag log chunk JSON: " + json);
      }

      if (chunk != null) {
        bytesRead = chunk.getData().length;
      }

      CLog.i("TagConnectionManager", "pullImpactLog: impactId=" + impactCursor.impactId +
              " bytes read=" + bytesRead);

      return bytesRead;
    }

    /**
     * Last step of a close. The state returns to DISCONNECTED only here, and after this connect()
     * is accepted again.
     */
    private void onFinishClose() {
      setState(TagConnectionState.DISCONNECTED);
      statusManager.clearConnectedTag();
      listener.onTagDisconnected(connectData);
    }

    /**
     * Serializes the object with Gson and pushes it under identifier. A failure is logged and
     * rethrown as FilterEngineException.
     */
    private <T> void pushJsonTick(String identifier, T tickObj) {
      try {
        String json = GsonHelper.getGson().toJson(tickObj);
        CLog.v("TagConnectionManager", "writing to ticks: " + identifier + " -> " + json);
        env.getFilterEngine().pushJSONListEntry(identifier, json);
      } catch (Exception e) {
        CLog.e("TagConnectionManager", "exception thrown when trying to push " + identifier + " json entry to filterengine: " + e.getMessage());
        throw new FilterEngineException(e);
      }
    }

    /**
     * Sends a 9-byte little-endian message: the byte 2, the status connectionNonce, and the server
     * time in whole seconds. Returns false when the server time is not ready, status is null, the
     * time reads as 0, or the write fails.
     */
    boolean setTagClock(TagStatus status, FilterEngineInterface filterEngine) {
      boolean timeReady = false;
      try {
        timeReady = filterEngine.servtimeReady();
      } catch (Exception ignored) {
        // treated as not ready
      }
      if (!timeReady || status == null) {
        CLog.w("TagConnectionManager", "FAILED: could not prepare command for setting tag time because clock is not yet updated from server");
        return false;
      } else {
        long curServtimeMicros = 0;
        try {
          curServtimeMicros = filterEngine.servtimeMicros();
        } catch (Exception ignored) {
          // leaves the time at 0, which is rejected below
        }
        try {
          if (curServtimeMicros == 0) {
            CLog.w("TagConnectionManager", "setTagClock: could not set tag timestamp because epoch = 0");
            return false;
          }
          CLog.v("TagConnectionManager", "Prepare commands for setting tag time to " + curServtimeMicros);
          ByteBuffer message = ByteBuffer.allocate(9);
          message.order(ByteOrder.LITTLE_ENDIAN);
          message.put((byte) 2);
          message.putInt(status.connectionNonce);
          // Microseconds are truncated to seconds before the int cast, so 5,250,000 microseconds
          // gives 5.
          message.putInt((int) (curServtimeMicros / 1000000L));
          return synchronousAccess.write(commandCharacteristic, message.array(), TagSynchronousAccess.WriteMode.Authenticated);
        } catch (Exception e) {
          CLog.w("TagConnectionManager", "setTagClock: failed to set clock " + e.getMessage());
          return false;
        }
      }
    }

    /**
     * Stores the status, promotes the connection to CONNECTED, and then shares the status with
     * statusManager, the mule manager and the listener. checkAborted runs first, so a close that
     * began during setup is not overwritten by CONNECTED.
     */
    @VisibleForTesting
    void onStatusRead(@NonNull TagStatus tagStatus) throws Exception {
      status = tagStatus;
      checkAborted("status read");

      watchdog.pet("connected");
      stats.onConnected();
      setState(TagConnectionState.CONNECTED);
      // Calculate where we may have to read from if we get any impact events
      startOfLastTrip = tagStatus.getStartOfLastTrip();
      CLog.i("TagConnectionManager", "startOfLastTrip=" + startOfLastTrip + " lastAbort=" + tagStatus.getLastAbortReasonMessage());
      statusManager.setConnectedStatus(tagStatus);
      muleManager.onTagConnected(connectData.getMac(), connectData.isMule());
      listener.onTagConnected(new TagConnectedData(connectData, tagStatus));
    }

    /**
     * Turns isStopping() into an exception, so long setup and transfer sequences stop between
     * blocking steps.
     */
    private void checkAborted(String what) throws TagConnectionAbortedException {
      if (isStopping()) {
        throw new TagConnectionAbortedException("Tag Connection Thread aborting from " + what);
      }
    }

    /**
     * Reads the trip log from startIndex in chunks of at most 1024 bytes, up to four chunks per
     * call. It stops early on an empty read or when length is used up. Each chunk gets three
     * attempts with a random 500 to 2499 ms pause between them, and only CRC-valid chunks count.
     * Every accepted chunk is pushed to tag_log_chunks:2 and recorded in stats.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    LogPullResult pullLog(long startIndex, int length) throws InterruptedException, TagConnectionAbortedException {

      CLog.i("TagConnectionManager", "pullLog attempt offset=" + startIndex + " length=" + length);
      long ret = 0;
      int chunkCount = 0;
      do {
        int maxAttempts = 3;

        LogChunk chunk = null;
        for (int attempt = 0; attempt < maxAttempts; attempt++) {

          checkAborted("pullLog");
          chunk = synchronousAccess.transferLog((byte) 1, startIndex,
              Math.min(length, 1024), false);
          if (chunk != null) {
            if (chunk.crcOk) {
              // success!
              break;
            }
          }
          checkAborted("pullLog");
          if (attempt < (maxAttempts - 1)) {
            Thread.sleep((long) (500 + MathUtil.getRandom().nextInt(2000)));
          }
        }

        // After three bad attempts, a chunk with a failed CRC is discarded like a missing one,
        // which ends the loop with readAmount 0.
        if (chunk != null && !chunk.crcOk) {
          chunk = null;
        }

        int readAmount = 0;

        if (chunk != null) {

          if (chunk.xferOffset < startIndex) {
            CLog.w("TagConnectionManager", "Log Chunk returned offset predating request.. data from future? " + chunk.xferOffset + " < " + startIndex);
          }

          readAmount = chunk.getData().length;

          CLog.d("TagConnectionManager", "get log chunk: " +
              "start_of_log flag = " + chunk.startOfLog + " " +
              "XFerOffset = " + chunk.xferOffset + " " +
              "offset = " + startIndex + " " +
              "read amount = " + readAmount + " " +
              "remain=" + chunk.xferRemainTotal
          );

          // A chunk flagged startOfLog moves the index to the tag's own offset before the read
          // length is added. A request at 5000, a tag offset of 0 and 512 bytes read give 512.
          if (chunk.startOfLog) {
            // continue downloading from the offset the tag reported
            CLog.i("TagConnectionManager", "pullLog: changing offset: " + startIndex + "->" + chunk.xferOffset);
            startIndex = chunk.xferOffset;
          }
          startIndex += readAmount;
          length -= readAmount;

          {
            String json = GsonHelper.getGson().toJson(chunk);

            try {
              env.getFilterEngine().pushJSONListEntry("tag_log_chunks:2", json);
            } catch (Exception e) {
              CLog.e("TagConnectionManager", "exception thrown when trying to push tag_log_chunks json entry to filterengine: " + e.getMessage());
              throw new FilterEngineException(e);
            }

            CLog.d("TagConnectionManager", "Tag log chunk JSON: " + json);
          }

          chunkCount++;
          stats.onTagLogRead(readAmount, chunk.xferRemainTotal);
          // ret moves only on accepted chunks, so it stays 0 when nothing was read.
          ret = startIndex;
        }

        // Example: start 5000 with length 3000 reads 1024, 1024 and 952 bytes, and ends at 8000
        // when length reaches 0.
        if (readAmount > 0 && length > 0 && chunkCount < 4) {
          continue;
        }
        break;
      } while (true);
      if (chunkCount > 0) {
        CLog.i("TagConnectionManager", "pullLog success offset=" + startIndex + " length=" + length + " chunkCount=" +
            chunkCount);
      } else {
        CLog.e("TagConnectionManager", "Could not read any trip log at offset " + startIndex);
      }
      return new LogPullResult(ret, chunkCount);
    }

    private void onDisconnected(String mac) {
      CLog.i("TagConnectionManager", "onDisconnected: in state " + getState());
      closeConnection();
    }

    /**
     * Does nothing when the state is already DISCONNECTING or DISCONNECTED. Otherwise it clears
     * all queued handler work, enters DISCONNECTING, drops session data, closes synchronous access
     * and the watchdog, records stats and events, and closes the GATT. The final move to
     * DISCONNECTED is posted as MSG_FINISH_CLOSE_CONNECTION after a backoff delay.
     */
    private void closeConnection() {

      TagConnectionState state = getState();
      if (state == TagConnectionState.DISCONNECTING || state == TagConnectionState.DISCONNECTED) {
        CLog.d("TagConnectionManager", "closeConnection: not closing connection to tag " + connectData + " - already closed");
        return;
      }
      CLog.i("TagConnectionManager", "closeConnection: closing connection to tag " + connectData + " was " + state);

      // Clearing every callback and message drops this session's pending keep-alives, log pulls,
      // impact reads and register responses. The finish-close is posted after this line, so it
      // survives the clear.
      removeCallbacksAndMessages(null);
      setState(TagConnectionState.DISCONNECTING);
      listener.onTagDisconnecting(connectData);

      startOfLastTrip = -1;
      status = null;

      commandCharacteristic = null;
      accelCharacteristic = null;
      audioCharacteristic = null;

      // DISCONNECTING is already set at this point, so isStopping is true for any step that checks
      // it once synchronous access is closed.
      synchronousAccess.close();
      watchdog.cancel();

      stats.onDisconnect();
      // For mule connections, the downloaded byte count goes to the mule manager and its daily
      // totals are stored in stats before the event is logged.
      if (connectData.isMule()) {
        muleManager.onEndTagConnection(stats.getTagLogBytesDownloaded());
        stats.setMuleDailyTotals(muleManager.getMuleDailyTotals());
      }

      // Only a session that reached CONNECTED with a successful stats record resets the failure
      // count.
      if (state == TagConnectionState.CONNECTED && stats.getSuccess()) {
        consecutiveFailures = 0;
      }
      logEvent("tag_connection", "Disconnected from tag, or failed to connect: consecutiveFailures=" + consecutiveFailures, stats);

      try {
        env.getFilterEngine().tagDisconnected();
      } catch (Exception e) {
        CLog.e("TagConnectionManager", "exception thrown when trying to inform filterengine of tag disconnection: " + e.getMessage());
        throw new FilterEngineException(e);
      }

      Map<String, Object> info = new HashMap<>();
      info.put("tag_mac_address", connectData.getMac());
      info.put("duration", stats.getConnectionDurationMs());

      env.getEventsManager().record(new DeviceEventTuple(stats.getSuccess() ? DeviceEvent.BTLE_CONNECT_SUCCESS : DeviceEvent.BTLE_CONNECT_FAILURE, info));

      try {
        if (gatt != null) {
          CLog.d("TagConnectionManager", "Disconnecting GATT");
          // disconnect is followed by close, and gatt is then set to null, which makes connectTo
          // create a new one next time.
          gatt.disconnect();
          gatt.close();
          gatt = null;
        }
      } catch (Exception e) {
        CLog.e("TagConnectionManager", "closeConnection", e);
      }

      // the finish-close is delayed by one second per consecutive failure, capped
      long delayMs = consecutiveFailures * 1000L;
      // Example: three consecutive failures give 3000 ms, and with finishCloseDelay at 10000,
      // twelve failures are capped at 10000 ms.
      if (delayMs > finishCloseDelay) {
        delayMs = finishCloseDelay;
      }
      CLog.v("TagConnectionManager", "Delaying finish close connection by " + delayMs);
      handler.sendEmptyMessageDelayed(MSG_FINISH_CLOSE_CONNECTION, delayMs);
    }

    private void logEvent(String name, String message, EventSource eventSource) {
      pushJsonTick(name, eventSource);
      CLog.i("TagConnectionManager", message, eventSource);
    }

  }

  /**
   * Builds the default log transfer, OTA updater and stats around the same synchronousAccess, then
   * delegates to the full constructor.
   */
  TagConnectionManager(@NonNull CoreEnv env, @NonNull TagEnv tagEnv,
                       TagConnectionListener listener,
                       TagStatusManager statusManager, TagDb tagDb,
                       TagMuleManager muleManager,
                       TagSynchronousAccess synchronousAccess,
                       ImpactObservable impactRecordingSource,
                       PassThruRequester requester) {

    this(env, tagEnv, listener, statusManager, tagDb, muleManager, synchronousAccess,
        impactRecordingSource, requester,
        new TagLogTransfer(synchronousAccess),
        new TagOtaUpdater(synchronousAccess), new TagConnectionStats());

  }

  /**
   * Wires the collaborators, gives synchronousAccess the log transfer and starts a dedicated
   * handler thread. The first message queued subscribes to the impact and register observables, so
   * this happens on the handler thread before any CONNECT message is handled.
   */
  TagConnectionManager(@NonNull CoreEnv env, @NonNull TagEnv tagEnv, TagConnectionListener listener, TagStatusManager statusManager,
                       TagDb tagDb, TagMuleManager muleManager,
                       TagSynchronousAccess synchronousAccess,
                       ImpactObservable impactRecordingSource,
                       PassThruRequester requester,
                       TagLogTransfer tagLogTransfer, TagOtaUpdater otaUpdater,
         TagConnectionStats stats) {
    this.env = env;
    this.tagEnv = tagEnv;
    this.statusManager = statusManager;
    this.listener = listener;
    this.tagDb = tagDb;
    this.muleManager = muleManager;
    this.impactRecordingSource = impactRecordingSource;
    this.requester = requester;

    watchdog = new TagConnectionWatchdog(this);

    this.stats = stats;

    this.synchronousAccess = synchronousAccess;
    this.logTransfer = tagLogTransfer;
    this.otaUpdater = otaUpdater;


    synchronousAccess.setLogTransfer(logTransfer);

    ConcurrentUtils.MonitoredHandlerThread handlerThread = new ConcurrentUtils.MonitoredHandlerThread(
        "CmtTagConnectionManager", false);
    handlerThread.start();
    Looper looper = handlerThread.getLooper();
    handler = new ConnectionHandler(looper);
    handler.sendEmptyMessage(MSG_REGISTER_IMPACT_OBSERVER);

  }

  private void flagSeriesBreak() {
    try {
      env.getFilterEngine().flagTagSeriesBreak();
    } catch (Exception e) {
      CLog.e("TagConnectionManager", "exception thrown when trying to flag tag series break to filterengine: " + e.getMessage());
      throw new FilterEngineException(e);
    }
  }

  /**
   * True while aborting or when the state is DISCONNECTING or DISCONNECTED. It is checked before
   * most callback work and between blocking steps.
   */
  private synchronized boolean isStopping() {
    return aborting || getState() == TagConnectionState.DISCONNECTED || getState() == TagConnectionState.DISCONNECTING;
  }

  /**
   * Writes the two-byte keep-alive 0x10, 0x00 only when the preference allows it and the state is
   * CONNECTED. Exceptions are logged, not thrown.
   */
  private void sendKeepAlive() {
    try {
      if (!Sp.get().getBoolean("tag_send_keepalive", AppConfiguration.PREF_TAG_SEND_KEEPALIVE_DEFAULT)) {
        CLog.v("TagConnectionManager", "keepalive not active");
        return;
      }
      TagConnectionState state = getState();
      if (state != TagConnectionState.CONNECTED) {
        return;
      }
      byte[] keepAlive = new byte[2];
      keepAlive[0] = 0x10;
      keepAlive[1] = 0;

      boolean success = synchronousAccess.write(commandCharacteristic, keepAlive, TagSynchronousAccess.WriteMode.Authenticated);
      CLog.i("TagConnectionManager", "sendKeepAliveInstruction success=" + success);
    } catch (Exception e) {
      CLog.e("TagConnectionManager", "sendKeepAliveInstruction", e);
    }
  }

  // writes the device id as 16 bytes of binary after the command byte
  private boolean writeDeviceId() {
    // Dashes are removed, and each pair of hex digits becomes one byte after the leading 0x4, so
    // "a1b2" gives 0xA1 and 0xB2. A shorter ID leaves the remaining bytes 0, and characters beyond
    // the 32nd are ignored.
    String devID = env.getConfiguration().getDeviceID().replace("-", "");
    byte[] devIdMsg = new byte[17];
    CLog.i("TagConnectionManager", "converting deviceid " + StringUtils.getShortenedString(devID) + " to binary");
    devIdMsg[0] = 0x4;
    int pos = 1;
    for (int i = 0; i < 32; i += 2) {
      if (i < devID.length()) {
        devIdMsg[pos] = (byte) ((Character.digit(devID.charAt(i), 16) << 4) + Character.digit(devID.charAt(i + 1), 16));
      }
      pos++;
    }
    return synchronousAccess.write(commandCharacteristic, devIdMsg, TagSynchronousAccess.WriteMode.Authenticated);
  }

  /**
   * @return the MAC address of the connected tag, or an empty string if none
   */
  synchronized String getConnectedMac() {
    return connectData.getMac();
  }

  synchronized TagConnectionState getState() {
    return state;
  }

  /**
   * Posts a message rather than closing directly, so the close runs on the handler thread after
   * the step in progress.
   */
  void requestDisconnect() {
    CLog.v("TagConnectionManager", "disconnect requested");
    handler.sendEmptyMessage(MSG_DISCONNECT);
  }

  /**
   * Accepted only from DISCONNECTED. Because CONNECTING is set under the lock before posting, a
   * second call while the first is pending is ignored. The CONNECT message runs 1 s later.
   */
  synchronized void connect(TagConnectData connectData) {
    TagConnectionState state = getState();
    if (state != TagConnectionState.DISCONNECTED) {
      CLog.w("TagConnectionManager", "Ignoring connect request while " + state);
    } else {
      setState(TagConnectionState.CONNECTING);
      Message msg = Message.obtain();
      msg.what = MSG_CONNECT;
      msg.obj = connectData;
      handler.sendMessageDelayed(msg, 1000);
    }
  }


  /**
   * requests disconnection after delayMillis milliseconds
   *
   * @param delayMillis
   */

  void disconnectDelayed(long delayMillis) {
    CLog.v("TagConnectionManager", "disconnect requested with delayMs=" + delayMillis);
    // closeConnection clears the handler queue, so a delayed DISCONNECT still pending when a
    // session closes does not reach the next session.
    handler.sendEmptyMessageDelayed(MSG_DISCONNECT, delayMillis);
  }

  /**
   * Every fix is forwarded; the handler filters it by state and by the posting flag.
   */
  void onLocationReceived(@NonNull Location location) {
    CLog.v("TagConnectionManager", "onLocationReceived " + location);
    Message msg = Message.obtain();
    msg.what = MSG_ON_TAG_LOCATION_REQUEST;
    msg.obj = new TimedLocation(location);
    handler.sendMessage(msg);
  }

  /**
   * The compare and the assignment happen under the lock, so concurrent callers see a consistent
   * old value. Logging happens outside the lock and only for real changes.
   */
  @VisibleForTesting
  void setState(TagConnectionState newState) {
    TagConnectionState oldState;
    boolean stateChanged = false;
    synchronized (this) {
      oldState = TagConnectionManager.this.state;
      if (oldState != newState) {
        TagConnectionManager.this.state = newState;
        stateChanged = true;
      }
    }
    if (stateChanged) {
      CLog.i("TagConnectionManager", oldState + "->" + newState);
    }
  }

  /**
   * A second call while aborting does nothing. The flag makes isStopping true at once, even before
   * the posted DISCONNECT runs, and it stays set until the next CONNECT.
   */
  synchronized void abort() {
    if (aborting) {
      return;
    }
    CLog.i("TagConnectionManager", "aborting connection");
    // rely on requestDisconnect to abort all running threads that should stop
    aborting = true;
    requestDisconnect();
  }

  /**
   * Writes [5, 0] to activate or [6] to deactivate, on the caller's thread. The observer gets
   * onComplete after a successful write, onError with TagException after a failed one, or the
   * thrown exception.
   */
  void sendActivateCommand(boolean active, @NonNull CompletableObserver response) {
    try {

      byte[] onOffCommand;
      if (active) {
        onOffCommand = new byte[2];
        onOffCommand[0] = 5;
        onOffCommand[1] = 0;
      } else {
        onOffCommand = new byte[1];
        onOffCommand[0] = 6;
      }
      CLog.i("TagConnectionManager", "sendActivateCommand activate=" + active);

      boolean success = synchronousAccess.write(commandCharacteristic, onOffCommand, TagSynchronousAccess.WriteMode.Authenticated);
      if (success) {
        response.onComplete();
      } else {
        response.onError(new TagException("Write failed"));
      }
    } catch (Exception e) {
      CLog.w("TagConnectionManager", "sendActivateCommand " + e.toString());
      response.onError(e);
    }
  }


  /**
   * Two bytes: 31, then 1 or 0. A failed write throws TagException.
   */
  void setWiFiAccessPointState(boolean enable) throws Exception {
    CLog.v("TagConnectionManager", "changeWiFiAccessPointState enable=" + enable);
    byte[] command = new byte[2];
    command[0] = 31;
    command[1] = enable ? (byte) 1 : (byte) 0;
    if (!synchronousAccess.write(commandCharacteristic, command, TagSynchronousAccess.WriteMode.Authenticated)) {
      throw new TagException("Write failed");
    }

    CLog.i("TagConnectionManager", "changeWiFiAccessPointState enable=" + enable);
  }


  /**
   * Writes the caller's bytes unchanged, authenticated. Exceptions are logged and rethrown.
   */
  void sendBleCommand(byte[] command) throws Exception {
    CLog.v("TagConnectionManager", "sendBleCommand command=" + Arrays.toString(command));
    try {
      if (!synchronousAccess.write(commandCharacteristic, command, TagSynchronousAccess.WriteMode.Authenticated)) {
        throw new TagException("Write failed");
      }
    } catch (Exception e) {

      CLog.w("TagConnectionManager", "sendBleCommand " + e.toString());
      throw e;
    }
  }

  /**
   * Active sends 9 little-endian bytes: 30, 1, a trigger source byte (2 for the SIRI value, 1
   * otherwise), the first 4 bytes of the driver UUID's byte form and the two-byte deviation.
   * Inactive sends only 30 and 0. Any exception, such as UUID.fromString rejecting driverId,
   * returns false.
   */
  boolean sendPanicCommand(boolean active, String driverId, TagConstants.TriggerSource triggerSource, short deviation) {
    CLog.v("TagConnectionManager", "sendPanicCommand enable=" + active);
    if (active) {
      CLog.d("TagConnectionManager", "<><><><> Starting panic");
    } else {
      CLog.d("TagConnectionManager", "<><><><> Ending panic");
    }
    int bufferLength = (active ? 9 : 2);
    try {
      ByteBuffer bb = ByteBuffer.allocate(bufferLength);
      bb.order(ByteOrder.LITTLE_ENDIAN);
      bb.put((byte) 30); // command
      bb.put(active ? (byte) 1 : (byte) 0);
      if (active) {
        bb.put(triggerSource == TagConstants.TriggerSource.SIRI ? (byte) 2 : (byte) 1);
        bb.put(StringUtils.getBytes(UUID.fromString(driverId)), 0, 4);
        bb.putShort(deviation);
      }

      return synchronousAccess.write(commandCharacteristic, bb.array(), TagSynchronousAccess.WriteMode.Authenticated);
    } catch (Exception e) {
      CLog.w("TagConnectionManager", "sendPanicCommand " + e.toString());
      return false;
    }
  }

  /**
   * Writes each server instruction ServerSigned, either to the command characteristic or to the
   * one the instruction names; key-install entries are collected for the authorizer instead.
   * Returns false when there are no instructions, any write fails or key installation fails. A
   * missing session key or authorizer is only logged.
   */
  private boolean attemptInstructions(TagStatus forTag, TagAuthorizer authorizer) {
    List<TagInstruction> instructions = forTag.getInstructions();
    if (instructions == null) {
      CLog.v("TagConnectionManager", "attemptInstructions: none found");
      return false;
    }
    boolean keyIncluded = false;
    boolean success = true;
    BluetoothGattService instructionService = gatt.getService(UUID.fromString("333e15dd-3535-4076-9f89-25d62271ad95"));
    List<TagInstruction> instructionKeyInstalls = new ArrayList<>();
    for (TagInstruction instruction : instructions) {
      BluetoothGattCharacteristic use = commandCharacteristic;
      if (instruction.characteristic != null) {
        // characteristic set in instruction
        if (instruction.characteristic.equals(AUTH_CHARACTERISTIC_UUID)) {
          // KEY INSTALL has its own characteristic and special handling
          keyIncluded = true;
          instructionKeyInstalls.add(instruction);
          continue;
        }
        // This is a normal instruction that names its characteristic explicitly
        use = instructionService.getCharacteristic(UUID.fromString(instruction.characteristic));
      }
      // Write this instruction synchronously
      CLog.v("TagConnectionManager", "writing server instruction " + instruction);
      // Instruction data is base64-decoded with flags 0. A failed write makes the result false,
      // but the remaining instructions are still written.
      if (!synchronousAccess.write(use, Base64.decode(instruction.data, 0), TagSynchronousAccess.WriteMode.ServerSigned)) {
        CLog.w("TagConnectionManager", "Failed server instruction " + instruction);
        success = false;
      }
    }
    if (keyIncluded) {
      CLog.i("TagConnectionManager", "Instructions included " + instructionKeyInstalls.size() + " key installation entries");
      if (authorizer != null) {
        if (forTag.getSessionKey() != null) {
          TagSessionKey tsk = forTag.getSessionKey();
          CLog.i("TagConnectionManager", "Installing new session key for tag " + connectData.getMac() + " hash " + tsk);
          if (!authorizer.installSessionKey(tsk, instructionKeyInstalls)) {
            CLog.w("TagConnectionManager", "Failed to install session key for tag " + connectData.getMac() + " hash " + tsk);
            return false;
          }
        } else {
          CLog.w("TagConnectionManager", "Null session key provided with auth instructions");
        }
      } else {
        CLog.w("TagConnectionManager", "Auth not supported - ignoring key installation instructions");
      }
    }

    return success;
  }

  /**
   * When the status says an update is ready, reports an OtaStatus to tag_ota, runs the update on
   * the current GATT and reports again with the result. Returns true whenever an update was
   * attempted, whether or not it succeeded, and false when none was ready.
   */
  private boolean attemptFirmwareUpdate(TagStatus forTag) {
    if (forTag.firmwareUpdateReady()) {
      byte[] desiredFirmwareImage = forTag.getFirmwareImage();
      OtaStatus otaStatus = new OtaStatus(desiredFirmwareImage == null ? 0 : desiredFirmwareImage.length,
          forTag.getDesiredFirmwareVersion(),
          forTag.getCurrentFirmwareVersion(),
          forTag.getTagMacAddress());
      reportOtaStatus(otaStatus);

      OtaResult otaResult = OtaResult.UNKNOWN;
      try {
        otaResult = otaUpdater.performUpdate(desiredFirmwareImage, forTag.getCRC(), forTag.getCmac(), forTag.getDesiredFirmwareDeliberateAbortCount(), gatt);
        if (otaResult != OtaResult.SUCCESS) {
          CLog.e("TagConnectionManager", "OTAFU failed: result=" + otaResult);
        }
      } catch (Exception e) {
        CLog.e("TagConnectionManager", "OTAFU failed", e);
      }

      otaStatus = new OtaStatus(otaStatus, otaResult);
      reportOtaStatus(otaStatus);
      return true;
    } else {
      return false;
    }
  }

  private void reportOtaStatus(OtaStatus status) {
    try {
      String json = GsonHelper.getGson().toJson(status);
      env.getFilterEngine().pushJSONListEntry("tag_ota", json);
    } catch (Exception e) {
      CLog.e("TagConnectionManager", "exception thrown when trying to push tag_ota json entry to filterengine: " + e.getMessage());
      throw new FilterEngineException(e);
    }
  }

  /**
   * With five failures the multiplier is still 3, since min(3, 6) = 3.
   */
  private int scaleByFailures(int delay) {
    // 0 failures means delay will stay intact, 1 failure means delay is doubled, up to 3x

    delay *= Math.max(1, Math.min(3, (consecutiveFailures + 1)));
    return delay;
  }

  /**
   * Fetches an image from the tag through repeated type-8 transfers, subscribed on the
   * ChannelHolders channel and delivered on the ConcurrentUtils scheduler. The first chunk's
   * xferRemainTotal gives the total size. Reading continues from the running offset until that
   * size is reached or the connection leaves CONNECTED.
   */
  void requestImage(@NonNull final TagConstants.Camera camera, @NonNull final Observer<byte[]> responseObserver) {
    CLog.i("TagConnectionManager", "tag_image_request camera=" + camera + " transport=bt");

    synchronized (this) {
      Observable.create(new ObservableOnSubscribe<byte[]>() {
        @Override
        public void subscribe(ObservableEmitter<byte[]> emitter) throws Exception {
          byte[] image = null;
          ByteArrayOutputStream imageData = null;
          final int maxXferRetries = 3;
          int offset = 0;
          int picOffset = 0;
          final int UNINITIALIZED_SIZE = Integer.MAX_VALUE;
          int size = UNINITIALIZED_SIZE;

          try {
            int numXferRetriesLeft = maxXferRetries;
            while (offset < size && getState() == TagConnectionState.CONNECTED) {
              LogChunk logChunk = synchronousAccess.transferLog((byte) 8, offset, 0, false);
              byte[] getImgResponse = logChunk.getData();

              if (size == UNINITIALIZED_SIZE) {
                size = logChunk.xferRemainTotal;
                if (size < 0) {
                  throw new RuntimeException("getImage: invalid total size=" + size);
                }
              }
              // check for zero length completion
              if (getImgResponse.length == 0) {
                // Up to three consecutive empty chunks are tolerated, and any non-empty chunk
                // restores the retry count.
                if (numXferRetriesLeft == 0) {
                  throw new RuntimeException("getImage: Unable to complete image fetching, keep getting zero length chunks, total size=" +
                      size + " offset=" + offset);
                }
                numXferRetriesLeft--;
                CLog.w("TagConnectionManager", "getImage: Got zero length chunk, total size=" + size + " offset=" + offset + " num of retries left=" + numXferRetriesLeft);
              } else {
                numXferRetriesLeft = maxXferRetries;
              }

              // The last chunk is trimmed to the declared size: size 1000 with two 600-byte chunks
              // writes 600 bytes, then 400.
              int readSize = Math.min(getImgResponse.length, size - offset);
              offset += getImgResponse.length;
              if (imageData == null) {
                imageData = new ByteArrayOutputStream();
              }
              imageData.write(getImgResponse, 0, readSize);
              picOffset += readSize;
              CLog.i("TagConnectionManager", "getImage: log read: size=" + size + " offset=" + offset + " picOffset=" + picOffset);
            }
            if (imageData != null) {
              image = imageData.toByteArray();
            }

            CLog.i("TagConnectionManager", "tag_image_response camera=" + camera + " transport=bt size=" + size);

            // Results are emitted only if the subscriber has not disposed.
            if (!emitter.isDisposed()) {
              emitter.onNext(image);
              emitter.onComplete();
            }
          } catch (Exception e) {
            CLog.w("TagConnectionManager", "tag_image_response camera=" + camera + " transport=bt "
                + e.toString());

            if (!emitter.isDisposed()) {
              emitter.onError(e);
            }
          }
        }
      }).subscribeOn(ChannelHolders.getChannel())
          .observeOn(ConcurrentUtils.getScheduler())
          .subscribe(responseObserver);
    }
  }

  /**
   * Message codes handled by ConnectionHandler. Any code not handled there reaches the default
   * case and is only logged.
   */
  private static final int MSG_CONNECT = 1000;
  private static final int MSG_DISCONNECT = 1001;
  private static final int MSG_ON_DISCONNECTED = 1002;
  private static final int MSG_ON_SERVICES_DISCOVERED = 1003;
  private static final int MSG_ON_TAG_NOTIFY_IMPACT = 1004;
  private static final int MSG_ON_TAG_NOTIFY_PANIC = 1005;
  private static final int MSG_KEEP_ALIVE_TIMEOUT = 1006;
  private static final int MSG_FINISH_CLOSE_CONNECTION = 1007;
  private static final int MSG_ON_CONNECTED = 1008;
  private static final int MSG_ON_REGISTER_TAG_CONNECTION_RESPONSE = 1009;
  private static final int MSG_ON_CONNECTED__PULL_TRIP_LOG = 1012;
  private static final int MSG_ON_CONNECTED__PULL_MISSING_LOG = 1013;
  private static final int MSG_ON_CONNECTED__SETUP_COMPLETED = 1016;
  private static final int MSG_ON_CONNECTED__PULL_TRIP_LOG_PERIODIC = 1017;
  private static final int MSG_ON_TAG_LOCATION_REQUEST = 1018;
  private static final int MSG_UPDATE_TAG_CLOCK = 1019;
  private static final int MSG_TAG_IMPACT_PULL_LOG = 1020;
  private static final int MSG_REGISTER_IMPACT_OBSERVER = 1021;
  private static final int MSG_ON_OBSERVER_DISPOSABLE = 1022;

}
