/*
 * Callback contract that receives progress as a percentage through onProgress.
 */
package app.sensor;

public interface StatusListener {
    void onProgress(int percent);
}
