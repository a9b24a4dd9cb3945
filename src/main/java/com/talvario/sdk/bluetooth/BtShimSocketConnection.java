/*
 * Runs a TCP client for the mock Bluetooth shim. connect starts a daemon thread that opens the
 * socket, reads UTF-8 lines and passes each non-blank line, parsed as a JSON object, to the
 * callback. disconnect closes the socket and interrupts that thread. Both methods are synchronized
 * and share the reader field, while the socket field is volatile because the reader thread sets
 * it.
 */
package com.talvario.sdk.bluetooth;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * A connection to the Bluetooth shim of mock mode: reads one JSON object per line from the shim's
 * socket, on a thread of its own, and hands each to the callback until disconnected.
 */
public class BtShimSocketConnection {
    private static final String TAG = "BtShimSocketConnection";

    /** Hears each JSON message the shim sends. */
    public interface BtSocketCallback {
        void onJSONReceived(JsonObject json);
    }

    private final String host;
    private final int port;
    private final BtSocketCallback callback;
    @Nullable
    private volatile Socket socket;
    @Nullable
    private Thread reader;

    public BtShimSocketConnection(@NonNull String host, int port, @NonNull BtSocketCallback callback) {
        this.host = host;
        this.port = port;
        this.callback = callback;
    }

    public synchronized void connect() {
        // At most one reader thread at a time; a second connect does nothing until disconnect
        // clears the field.
        if (reader != null) {
            return;
        }
        reader = new Thread(this::readLoop, TAG + ":" + port);
        // A daemon thread, so a reader blocked on the socket does not keep the process alive.
        reader.setDaemon(true);
        reader.start();
    }

    public synchronized void disconnect() {
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                // Closing the socket is what unblocks a readLine in progress; the interrupt alone
                // does not stop a blocking socket read.
                s.close();
            } catch (IOException e) {
                Log.w(TAG, "disconnect: " + e);
            }
        }
        if (reader != null) {
            reader.interrupt();
            reader = null;
        }
    }

    private void readLoop() {
        // A failed connect lands in the IOException handler, so the loop never runs;
        // try-with-resources closes the socket on every exit.
        try (Socket s = new Socket(host, port)) {
            socket = s;
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while (!Thread.currentThread().isInterrupted() && (line = in.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                // A line that is not a JSON object, or a RuntimeException thrown by the callback,
                // is logged and the next line is read.
                try {
                    callback.onJSONReceived(JsonParser.parseString(line).getAsJsonObject());
                } catch (RuntimeException e) {
                    Log.w(TAG, "bad message: " + e);
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "connection to the shim ended: " + e);
        }
    }
}
