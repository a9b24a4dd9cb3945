/*
 * Read-side counterpart of the buffered sink: a ByteSource and ReadableByteChannel backed by a
 * Buffer, adding typed reads of bytes, shorts, ints, longs, decimal text and UTF-8 lines, plus
 * byte searches, range comparison and peek.
 */
package app.bytes;

import okio.Buffer;
import okio.ByteString;
import okio.Options;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedByteSource extends ByteSource, ReadableByteChannel {
    Buffer getBuffer();

    long indexOfByteString(ByteString bytes) throws IOException;

    long indexOfAnyByte(ByteString targetBytes) throws IOException;

    boolean exhausted() throws IOException;

    /**
     * Returns nothing, so a shortfall of byteCount bytes can only be reported through the declared
     * IOException.
     */
    void require(long byteCount) throws IOException;

    /**
     * Unlike require, reports through its boolean result whether byteCount bytes can be had.
     */
    boolean request(long byteCount) throws IOException;

    long readAll(ByteSink sink) throws IOException;

    long readDecimalLong() throws IOException;

    long readLong() throws IOException;

    int readInt() throws IOException;

    short readShort() throws IOException;

    /**
     * Returns an int rather than an option, so the caller maps it back to an entry in options.
     */
    int select(Options options) throws IOException;

    boolean rangeEquals(long offset, ByteString bytes) throws IOException;

    byte readByte() throws IOException;

    byte[] readByteArray() throws IOException;

    byte[] readByteArray(long byteCount) throws IOException;

    ByteString readByteString() throws IOException;

    String readString(Charset charset) throws IOException;

    ByteString readByteString(long byteCount) throws IOException;

    String readUtf8Line() throws IOException;

    String readUtf8(long byteCount) throws IOException;

    void skip(long byteCount) throws IOException;

    InputStream inputStream();

    Buffer buffer();

    BufferedByteSource peek();
}
