// Stand-in for com.dratetec.recording.pablo.Pablo, the native recording library's down-sampler
// and event detector, which is not in the tree. Only the members the app calls. Without the
// native code there is nothing to down-sample or detect, so readings are taken and dropped and
// nothing is reported to the delegate.
package com.dratetec.recording.pablo;

public class Pablo {
    private static int logLevel;
    private static PabloLogger logger;

    private Config config;
    private final PabloDelegate delegate;
    private boolean deleted;

    public Pablo(Config config, PabloDelegate delegate) {
        this.config = config;
        this.delegate = delegate;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setLogger(PabloLogger pabloLogger) {
        logger = pabloLogger;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void flush() {
    }

    public void delete() {
        deleted = true;
    }

    public void processAccelerometer(double timestamp, float x, float y, float z) {
    }

    public void processGravity(double timestamp, float x, float y, float z) {
    }

    public void processGyroscope(double timestamp, float x, float y, float z) {
    }

    public void processUserAcceleration(double timestamp, float x, float y, float z) {
    }

    public void processCalibratedMagnetometer(double timestamp, float x, float y, float z, int accuracy) {
    }

    public void processRawMagnetometer(double timestamp, float x, float y, float z, int accuracy,
                                       int computedBias, float xBias, float yBias, float zBias) {
    }

    public void processPressure(double timestamp, float pressure) {
    }

    public void processQuaternion(double timestamp, float w, float x, float y, float z) {
    }

    public void processActivity(long timestampSeconds, double automotive, double biking,
                                double onFoot, double stationary, double other) {
    }

    public void processGps(double timestamp, float speed, double latitude, double longitude,
                           float horizontalAccuracy, double altitude, float course) {
    }

    public void processTrackingState(double timestamp, String trackingState) {
    }

    public void processInfraction(double timestamp, String type, int value) {
    }
}
