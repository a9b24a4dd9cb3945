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
}
