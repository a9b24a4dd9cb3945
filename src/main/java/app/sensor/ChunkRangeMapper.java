/*
 * Contract that maps one DataRange to an UploadChunkWithRange. Implementations decide how the
 * chunk is built.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.DataRange;
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadChunkWithRange;

public interface ChunkRangeMapper {
    UploadChunkWithRange map(DataRange dataRange);
}
