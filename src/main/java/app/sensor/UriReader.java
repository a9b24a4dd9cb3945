package app.sensor;

import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

/**
 * Opens a playback reader for a URI.
 */
public interface UriReader {
    /**
     * Throws if the URI cannot be opened or its encoding is unsupported.
     */
    PlaybackReader open(Uri uri) throws FileNotFoundException, UnsupportedEncodingException;
}
