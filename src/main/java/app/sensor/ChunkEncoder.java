package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.ByteArrayWithRange;
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadChunkWithRange;

/**
 * Encodes a single upload chunk into a byte array together with its range.
 */
public interface ChunkEncoder {
    /**
     * Turns one chunk into bytes paired with a range.
     */
    ByteArrayWithRange encode(UploadChunkWithRange chunk);
}
