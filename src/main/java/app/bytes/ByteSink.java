/*
 * Base write contract: a closeable, flushable target that takes byteCount bytes from an okio
 * Buffer and exposes its Timeout.
 */
package app.bytes;

import okio.Buffer;
import okio.Timeout;
import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface ByteSink extends Closeable, Flushable {
    @Override
    void close() throws IOException;

    @Override
    void flush() throws IOException;

    Timeout timeout();

    void write(Buffer buffer, long byteCount) throws IOException;
}
