/*
 * Opens a RecordingWriter for the recording at the given Uri, using the supplied header.
 */
package app.sensor;

import android.net.Uri;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordingHeader;

public interface RecordingUriResolver {
   RecordingWriter openRecording(Uri uri, RecordingHeader header);
}
