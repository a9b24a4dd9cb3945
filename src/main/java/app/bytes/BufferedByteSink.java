/*
 * Extends ByteSink and WritableByteChannel with a Buffer that the write methods work with, and
 * each write returns the sink itself so calls can be chained. Declaring flush here again ties the
 * Flushable and channel views of the sink to one method.
 */
package app.bytes;

import okio.Buffer;
import okio.ByteString;
import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface BufferedByteSink extends ByteSink, WritableByteChannel {
    BufferedByteSink write(byte[] sourceArray, int offset, int byteCount) throws IOException;

    Buffer getBuffer();

    /**
     * Returns a long count for the whole transfer rather than a chained sink, so it ends a call
     * chain.
     */
    long writeAll(ByteSource source) throws IOException;

    BufferedByteSink write(ByteString byteString) throws IOException;

    BufferedByteSink write(byte[] source) throws IOException;

    BufferedByteSink writeByte(int b) throws IOException;

    BufferedByteSink writeDecimalLong(long v) throws IOException;

    BufferedByteSink writeInt(int i) throws IOException;

    BufferedByteSink writeLong(long v) throws IOException;

    BufferedByteSink writeShort(int s) throws IOException;

    BufferedByteSink writeUtf8(String string) throws IOException;

    BufferedByteSink writeUtf8(String string, int beginIndex, int endIndex) throws IOException;

    BufferedByteSink emit() throws IOException;

    @Override
    void flush() throws IOException;
}
