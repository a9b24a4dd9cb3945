package app.sensor;

import com.dratetec.recording.pablo.Pablo;

/**
 * Handle to a Pablo instance with listener registration and release.
 */
public interface PabloHandle {
    /**
     * Gives access to the Pablo instance behind this handle.
     */
    Pablo pablo();

    void addListener(DownsamplingPeriodConfig config);

    void release();
}
