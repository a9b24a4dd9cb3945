/*
 * Base read contract: reads into a Buffer sink with a byteCount limit, returns a long count.
 */
package app.bytes;

import okio.Buffer;
import okio.Timeout;
import java.io.Closeable;
import java.io.IOException;

public interface ByteSource extends Closeable {
    @Override
    void close() throws IOException;

    Timeout timeout();

    long read(Buffer sink, long byteCount) throws IOException;
}
