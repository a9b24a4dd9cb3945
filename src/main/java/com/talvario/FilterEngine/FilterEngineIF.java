/*
 * Declares the operations shared by the JNI-backed FilterEngine and the all-Java FilterEngineStub,
 * so code holding a FilterEngineIF can run against either. The methods cover engine setup and
 * shutdown, and feeding in sensor events, locations, JSON ticks and raw tag data. They also cover
 * clock and server-time handling, and reading back tag status, closed files and tick history. Each
 * method declares throws Exception, so every call site must catch or propagate it even where the
 * stub raises no checked exception.
 */
package com.talvario.FilterEngine;

import androidx.annotation.Nullable;

import java.util.List;

public interface FilterEngineIF
{
    int initialize(String filesDirPath, String nativeJniLibDirPath, int rate, boolean dbgLevel) throws Exception;

    int configureOneCmt(final boolean rateGyro, final boolean needOrient, final boolean rateAccel, final boolean rateMag, final boolean rateBaro, String mac, int accelBwMax, boolean externalProvidesGravity) throws Exception;

    int setRate(int rate) throws Exception;

    int shutdownEngine() throws Exception;

    int pushEvent(final int sensor_type, long timeInMicros, final float[] c) throws Exception;

    int pushLoc(final double lat, final double lon, final float gpsAccuracy, final float gpsSpeed, final float gpsBearing, final float gpsSpeedAccuracy, final long gpsTs, final boolean providerNetwork) throws Exception;

    int pushLocationAsJSON(final String provider, final boolean compensateLag) throws Exception;

    /**
     * Both implementations shown loop over the list, call pushJSONListEntry once per element, and
     * return 0 whatever the entries returned.
     */
    int pushJSONList(String mac, List<String> eachTickJSONs) throws Exception;

    int pushJSONListEntry(String mac, String aTick) throws Exception;

    int pushJSONListWithRedirect(String inMac, List<String> eachTickJSONs, int sensor_type) throws Exception;

    int pushJSONListEntryWithRedirect(String inMac, String aTick, int sensor_type) throws Exception;

    int pushJSONCompensatingLag(String provider, String jsonFromCloud) throws Exception;

    int pushJSON(String provider, String jsonFromCloud) throws Exception;

    int pushJSONWithRedirect(String provider, String jsonFromCloud, int sensor_type) throws Exception;

    long getClockInMicros() throws Exception;

    void allowClockJumps(boolean inb) throws Exception;

    void pushServerTimestamp(long inServerMicros) throws Exception;

    boolean servtimeReady() throws Exception; // has the server time been sent down yet?

    long servtimeMicros() throws Exception;

    int pushRawTagStatus(byte[] data) throws Exception;

    void pushRawTagPacket(byte[] data, String tagTypeString) throws Exception;

    void setTagBatteryLevel(float voltage) throws Exception;

    int tagDisconnected() throws Exception;

    void flagTagSeriesBreak() throws Exception;

    String getTagStatusJson() throws Exception;

    //for testing:
    void JNItest(int inNum) throws Exception;

    String closeFile() throws Exception;

    /**
     * Sets the listeners for local notifications of events in the internals of the engine.
     */
    int setListeners(@Nullable
                     DuplicateListener duplicateListener, @Nullable
                     EngineEventListener engineEventListener) throws Exception;

    /**
     * Sets a single logger that receives the engine's log entries.
     */
    void setLogger(@Nullable FilterEngineLogger logger) throws Exception;

    /**
     * Sets the engine's log level.
     */
    void setLogLevel(int levelFrom0Thru7) throws Exception;

    /**
     * Implementations are bound by parameter types alone. FilterEngine names the single int
     * numTicks, names the pair (numTicks, sensorId), and names updateTicksHistory's int fromIndex,
     * so the parameter names here do not fix what each argument means.
     */
    String retrieveTicksHistory(int sensorId) throws Exception;

    String retrieveTicksHistory(int sensorId, int limit) throws Exception;

    String updateTicksHistory(int sensorId) throws Exception;

}
