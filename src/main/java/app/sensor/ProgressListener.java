/*
 * Callback that is handed an integer progress value.
 */
package app.sensor;

public interface ProgressListener {
   void onProgress(int progress);
}
