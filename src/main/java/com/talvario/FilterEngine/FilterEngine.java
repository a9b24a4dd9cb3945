/*
 * Connects FilterEngineIF to native code. All but three methods are JNI natives, so sensor
 * samples, GPS fixes, JSON ticks, tag packets and clock values pass straight to the native side,
 * and its int, long, boolean or String results come back unchanged. Only pushJSONList,
 * pushJSONListWithRedirect and getUptimeMicros run in Java. The two list methods turn one list
 * into a series of calls to the matching native per-entry method. getUptimeMicros reads Android's
 * elapsed-realtime clock without entering native code.
 */
package com.talvario.FilterEngine;

import androidx.annotation.Nullable;

import java.util.List;

public class FilterEngine implements FilterEngineIF {
    public static final int SENSOR_TYPE_OBD_SPEED = 103;
    public static final int SENSOR_TYPE_OBD_RPM = 104;

    public FilterEngine() {
    }

    @Override
    public native int initialize(String filesDirPath, String nativeJniLibDirPath, int rate, boolean dbgLevel) throws Exception;

    @Override
    public native int configureOneCmt(boolean rateGyro, boolean needOrient, boolean rateAccel, boolean rateMag, boolean rateBaro, String mac, int accelBwMax, boolean externalProvidesGravity) throws Exception;

    @Override
    public native int setRate(int rate) throws Exception;

    @Override
    public native int shutdownEngine() throws Exception;

    @Override
    public native int pushEvent(int sensor_type, long timeInMicros, float[] c) throws Exception;

    @Override
    public native int pushLoc(double lat, double lon, float gpsAccuracy, float gpsSpeed, float gpsBearing, float gpsSpeedAccuracy, long gpsTs, boolean providerNetwork) throws Exception;

    @Override
    public native int pushLocationAsJSON(String provider, boolean lagComp) throws Exception;

    /**
     * Entries go to the native side one at a time in list order, each as its own call with the
     * same mac. The per-entry return codes are not read, and the method returns 0. If a native
     * call throws, the loop stops and the entries before it stay pushed. An empty list makes no
     * native call, and a null list throws NullPointerException at the loop.
     */
    @Override
    public int pushJSONList(String mac, List<String> eachTickJSONs) throws Exception
    {
        for (String one : eachTickJSONs) {
            pushJSONListEntry(mac, one);
        }
        return 0;
    }

    @Override
    public native int pushJSONListEntry(String mac, String aTick) throws Exception;

    /**
     * Works like pushJSONList, but every entry carries the same sensor_type, so one list cannot
     * mix targets; a three-entry list yields three native calls with the given sensor_type.
     */
    @Override
    public int pushJSONListWithRedirect(String inMAC, List<String> eachTickJSONs, int sensor_type) throws Exception
    {
        for (String one : eachTickJSONs) {
            pushJSONListEntryWithRedirect(inMAC, one, sensor_type);
        }
        return 0;
    }

    @Override
    public native int pushJSONListEntryWithRedirect(String inMAC, String sensorJSON_arrayEntry, int sensor_type) throws Exception;

    @Override
    public native int pushJSONCompensatingLag(String provider, String jsonFromCloud) throws Exception;

    @Override
    public native int pushJSON(String provider, String jsonFromCloud) throws Exception;

    @Override
    public native int pushJSONWithRedirect(String provider, String jsonFromCloud, int sensor_type) throws Exception;

    /**
     * Microseconds since boot from the monotonic elapsed-realtime clock, which counts deep sleep.
     * Dividing by 1000 truncates, so 2,500,999 ns gives 2,500.
     */
    public static long getUptimeMicros() {
        return android.os.SystemClock.elapsedRealtimeNanos() / 1000;
    }

    @Override
    public native long getClockInMicros() throws Exception;
    @Override
    public native void allowClockJumps(boolean inb) throws Exception;
    @Override
    public native void pushServerTimestamp(long inServerMicros) throws Exception;
    @Override
    public native boolean servtimeReady() throws Exception; // has the server time been sent down yet?
    @Override
    public native long servtimeMicros() throws Exception;


    @Override
    public native int pushRawTagStatus(byte[] data) throws Exception;
    @Override
    public native void pushRawTagPacket(byte[] data, String tagTypeString) throws Exception;
    @Override
    public native void setTagBatteryLevel(float voltage) throws Exception;
    @Override
    public native int tagDisconnected() throws Exception;
    @Override
    public native void flagTagSeriesBreak() throws Exception;

    @Override
    public native String getTagStatusJson() throws Exception;

    @Override
    public native String closeFile() throws Exception;

    //for testing:
    @Override
    public native void JNItest(int inNum) throws Exception;

    /**
     * Sets the listeners for local notifications of events in the internals of the engine.
     */
    @Override
    public native int setListeners(@Nullable DuplicateListener duplicateListener, @Nullable EngineEventListener engineEventListener) throws Exception;
    /**
     * Sets a single logger that receives the engine's log entries.
     */
    @Override
    public native void setLogger(@Nullable FilterEngineLogger logger) throws Exception;

    /**
     * Sets the engine's log level.
     */
    @Override
    public native void setLogLevel(int levelFrom0Thru7) throws Exception;


    /**
     * Overrides match by parameter types only. This two-int method implements the interface's
     * two-int retrieveTicksHistory, and the one-int form below implements the one-int form, though
     * the parameter names differ from the interface's. The native side decides how each int is
     * read.
     */
    @Override
    public native
    String retrieveTicksHistory(int numTicks, int sensorId) throws Exception;

    @Override
    public native
    String retrieveTicksHistory(int numTicks) throws Exception;

    @Override
    public native
    String updateTicksHistory(int fromIndex) throws Exception;
}
