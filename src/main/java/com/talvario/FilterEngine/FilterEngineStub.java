/*
 * Implements FilterEngineIF in plain Java with no engine behind it. Nearly every method ignores
 * its arguments and returns 0, false, an empty string or nothing. Only a few methods produce
 * values: closeFile hands out an increasing number as text, getClockInMicros reads the device's
 * elapsed-realtime clock, and getTagStatusJson returns a fixed string. The two list methods walk
 * their lists calling the per-entry methods that do nothing. The only state is the closeFile
 * counter, seeded once in the constructor.
 */
package com.talvario.FilterEngine;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import java.util.List;

public class FilterEngineStub implements FilterEngineIF
{
    /**
     * Next value closeFile returns. It is changed only by the constructor and by closeFile.
     */
    long sequence = 0;

    public FilterEngineStub()
    {
        // Seeds the counter with the creating thread's CPU time in milliseconds, not wall time, so
        // the start value is small and varies by thread. For example, 37 ms of CPU use makes the
        // first closeFile return "37".
        sequence = SystemClock.currentThreadTimeMillis();
    }

    @Override
    public String closeFile() throws Exception
    {
        // Post-increment returns the current value and then advances it, and concatenating with
        // the empty string renders the long in decimal. With sequence at 37, successive calls
        // return "37" and then "38".
        return ""+sequence++;
    }

    //for testing:
    @Override
    public void JNItest(int inNum) throws Exception {
    }

    @Override
    public int setListeners(@Nullable DuplicateListener duplicateListener, @Nullable EngineEventListener engineEventListener) throws Exception
    {
        return 0;
    }

    @Override
    public void setLogger(@Nullable FilterEngineLogger logger) throws Exception
    {

    }

    @Override
    public void setLogLevel(int levelFrom0Thru7) throws Exception
    {

    }


    @Override
    public String retrieveTicksHistory(int sensorId, int limit) throws Exception
    {
        return "";
    }

    @Override
    public String updateTicksHistory(int sensorId) throws Exception
    {
        return "";
    }

    @Override
    public String retrieveTicksHistory (int numTicksPerPacket) throws Exception
    {
        return "";
    }

    @Override
    public int initialize(String filesDirPath, String nativeJniLibDirPath, int rate, boolean dbgLevel) throws Exception
    {
        return 0;
    }

    @Override
    public int configureOneCmt(final boolean rateGyro, final boolean needOrient, final boolean rateAccel, final boolean rateMag, final boolean rateBaro, String mac, int accelBwMax, boolean externalProvidesGravity) throws Exception
    {
        return 0;
    }

    @Override
    public int setRate(int rate) throws Exception
    {
        return 0;
    }

    @Override
    public int shutdownEngine() throws Exception
    {
        return 0;
    }

    @Override
    public int pushEvent(final int sensor_type, long timeInMicros, final float[] c) throws Exception
    {
        return 0;
    }

    @Override
    public int pushLoc(final double lat, final double lon, final float gpsAccuracy, final float gpsSpeed, final float gpsBearing, final float gpsSpeedAccuracy, final long gpsTs, final boolean providerNetwork) throws Exception
    {
        return 0;
    }

    @Override
    public int pushLocationAsJSON(final String provider, final boolean compensateLag) throws Exception
    {
        return 0;
    }

    /**
     * Calls the empty pushJSONListEntry for each element and returns 0. A null list still throws
     * NullPointerException from the loop.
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
    public int pushJSONListEntry(String mac, String aTick) throws Exception
    {
        return 0;
    }

    @Override
    public int pushJSONListWithRedirect(String inMac, List<String> eachTickJSONs, int sensor_type) throws Exception
    {
        for (String one : eachTickJSONs) {
            pushJSONListEntryWithRedirect(inMac, one, sensor_type);
        }
        return 0;
    }

    @Override
    public int pushJSONListEntryWithRedirect(String inMac, String aTick, int sensor_type) throws Exception
    {
        return 0;
    }

    @Override
    public int pushJSONCompensatingLag(String provider, String jsonFromCloud) throws Exception
    {
        return 0;
    }

    @Override
    public int pushJSON(String provider, String jsonFromCloud) throws Exception
    {
        return 0;
    }

    @Override
    public int pushJSONWithRedirect(String provider, String jsonFromCloud, int sensor_type) throws Exception
    {
        return 0;
    }

    private static long getUptimeMicros()
    {
        return SystemClock.elapsedRealtimeNanos() / 1000L;
    }

    @Override
    public long getClockInMicros() throws Exception
    {
        // Reports real elapsed-realtime microseconds, truncated by getUptimeMicros, so timestamps
        // keep advancing even though nothing else in the stub changes.
        return getUptimeMicros();
    }

    @Override
    public void allowClockJumps(boolean inb) throws Exception
    {
    }

    @Override
    public void pushServerTimestamp(long inServerMicros) throws Exception
    {
    }

    // has the server time been sent down yet?
    @Override
    public boolean servtimeReady() throws Exception
    {
        // Always false, and pushServerTimestamp discards its argument, so server time never
        // becomes ready here and servtimeMicros stays 0.
        return false;
    }

    @Override
    public long servtimeMicros() throws Exception
    {
        return 0;
    }

    @Override
    public int pushRawTagStatus(byte[] data) throws Exception
    {
        return 0;
    }

    @Override
    public void pushRawTagPacket(byte[] data, String tagTypeString) throws Exception
    {
    }

    @Override
    public void setTagBatteryLevel(float voltage) throws Exception
    {
    }

    @Override
    public void flagTagSeriesBreak() throws Exception
    {
    }

    @Override
    public String getTagStatusJson() throws Exception
    {
        // Returns the same fixed text on every call. It is not a JSON document, so parsing it as
        // JSON fails.
        return "Status JSON here";
    }

    @Override
    public int tagDisconnected() throws Exception
    {
        return 0;
    }
}
