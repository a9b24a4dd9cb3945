// Stand-in for com.dratetec.recording.pablo.Config of the native recording library (Pablo),
// which is not in the tree: the settings handed to a Pablo instance.
package com.dratetec.recording.pablo;

public class Config {
    public double accelerometerDownsamplingPeriod;
    public double calibratedMagnetometerDownsamplingPeriod;
    public double gravityDownsamplingPeriod;
    public double gyroscopeDownsamplingPeriod;
    public double pressureDownsamplingPeriod;
    public double quaternionDownsamplingPeriod;
    public double rawMagnetometerDownsamplingPeriod;
    public double userAccelerationDownsamplingPeriod;
    public boolean detectCrash;
    public boolean detectCrashWithoutGps;
    public boolean performDownsampling;
    public boolean enableExperimentalAlgorithms;
    public boolean detectHardBrakes;

    /** The name of the crash model that was loaded; null while none is. */
    public String crashModelName;

    private java.io.File workingDirectory;

    /** Sets up the library's working directory in the app's private storage. */
    public void initWorkingDirectory(android.content.Context context) {
        workingDirectory = context.getDir("pablo", android.content.Context.MODE_PRIVATE);
    }

    /**
     * Loads the detection models that ship in the app's assets. The stand-in has no native models
     * to load, so no crash model is named.
     */
    public void initModelsFromApplicationAssets(android.content.Context context) {
        if (workingDirectory == null) {
            throw new IllegalStateException("working directory not initialised");
        }
        crashModelName = null;
    }

    /** Removes files left in the working directory by earlier runs. */
    public void cleanupWorkingDirectory() {
        java.io.File[] files = workingDirectory == null ? null : workingDirectory.listFiles();
        if (files != null) {
            for (java.io.File file : files) {
                file.delete();
            }
        }
    }

    /** Frees the native settings; the stand-in holds no native memory, so nothing is freed. */
    public void delete() {
    }
}
