/*
 * Adapts the app's ByteSink and ByteSource types onto okio. blackholeSink and the two buffering
 * factories turn the app stream into an okio Sink or Source through ByteStreamsInternal, wrap it
 * with okio's buffer where needed, and return a type from the app's own interfaces. Each wrapper
 * class holds one okio buffered stream and passes every call straight to it. The chainable write
 * methods return the wrapper rather than okio's sink, so callers stay on the app's
 * BufferedByteSink type. Closing a wrapper closes the okio stream, which closes the stream it
 * wraps.
 */
package app.bytes;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;
import okio.Options;
import okio.Timeout;

/**
 * The blackhole sink and the buffering wrappers behind ByteStreams, built on okio's buffered sink
 * and source.
 */
final class ByteStreamsInternalJvm {
    /**
     * No instances: every member is a static factory or a nested wrapper.
     */
    private ByteStreamsInternalJvm() {
    }

    /**
     * Discards everything written to it.
     */
    static ByteSink blackholeSink() {
        // Okio's blackhole accepts every write, flush and close and keeps nothing, so the adapted
        // ByteSink can stand in wherever output must be thrown away.
        return ByteStreamsInternal.asByteSink(Okio.blackhole());
    }

    static BufferedByteSink buffer(ByteSink byteSink) {
        // Writes collect in okio's buffer; okio pushes complete segments to byteSink as they fill,
        // and the rest waits for emit, flush or close, so a caller that does none of these loses
        // the tail.
        return new OkioBufferedByteSink(Okio.buffer(ByteStreamsInternal.asOkioSink(byteSink)));
    }

    static BufferedByteSource bufferedSource(ByteSource byteSource) {
        // Reads pull from byteSource in chunks and may read ahead; bytes read ahead stay in this
        // buffer, so byteSource should not be read directly once it is wrapped.
        return new OkioBufferedByteSource(Okio.buffer(ByteStreamsInternal.asOkioSource(byteSource)));
    }

    /**
     * Every call goes to the okio buffered sink; the write methods return this wrapper so calls
     * chain as before.
     */
    static final class OkioBufferedByteSink implements BufferedByteSink {
        /**
         * The wrapper's only state; every buffering decision is okio's.
         */
        private final BufferedSink sink;

        OkioBufferedByteSink(BufferedSink sink) {
            this.sink = sink;
        }

        @Override
        public BufferedByteSink write(byte[] sourceArray, int offset, int byteCount) throws IOException {
            sink.write(sourceArray, offset, byteCount);
            return this;
        }

        @Override
        public Buffer getBuffer() {
            // This is okio's live buffer, not a copy: bytes written into it reach the underlying
            // sink only on a later emit, flush or close.
            return sink.getBuffer();
        }

        @Override
        public long writeAll(ByteSource source) throws IOException {
            // Reads source until it is exhausted and returns the byte count, which is 0 for an
            // empty source.
            return sink.writeAll(ByteStreamsInternal.asOkioSource(source));
        }

        @Override
        public BufferedByteSink write(ByteString byteString) throws IOException {
            sink.write(byteString);
            return this;
        }

        @Override
        public BufferedByteSink write(byte[] source) throws IOException {
            sink.write(source);
            return this;
        }

        @Override
        public BufferedByteSink writeByte(int b) throws IOException {
            // Only the low 8 bits are written, e.g. 0x1FF writes the single byte 0xFF.
            sink.writeByte(b);
            return this;
        }

        @Override
        public BufferedByteSink writeDecimalLong(long v) throws IOException {
            // Writes the number as ASCII digits, e.g. -42 becomes the three bytes '-', '4', '2'.
            sink.writeDecimalLong(v);
            return this;
        }

        @Override
        public BufferedByteSink writeInt(int i) throws IOException {
            // Four bytes, big-endian, e.g. 1 becomes 00 00 00 01.
            sink.writeInt(i);
            return this;
        }

        @Override
        public BufferedByteSink writeLong(long v) throws IOException {
            sink.writeLong(v);
            return this;
        }

        @Override
        public BufferedByteSink writeShort(int s) throws IOException {
            // Only the low 16 bits are written, big-endian.
            sink.writeShort(s);
            return this;
        }

        @Override
        public BufferedByteSink writeUtf8(String string) throws IOException {
            sink.writeUtf8(string);
            return this;
        }

        @Override
        public BufferedByteSink writeUtf8(String string, int beginIndex, int endIndex) throws IOException {
            // beginIndex is inclusive and endIndex exclusive, both counted in chars of the string,
            // not bytes.
            sink.writeUtf8(string, beginIndex, endIndex);
            return this;
        }

        @Override
        public BufferedByteSink emit() throws IOException {
            // Pushes buffered bytes to the underlying sink without flushing that sink, unlike
            // flush below.
            sink.emit();
            return this;
        }

        @Override
        public void flush() throws IOException {
            sink.flush();
        }

        @Override
        public void write(Buffer buffer, long byteCount) throws IOException {
            // Moves byteCount bytes out of buffer into this sink; they are removed from buffer.
            sink.write(buffer, byteCount);
        }

        @Override
        public int write(ByteBuffer src) throws IOException {
            // Channel-style write: consumes bytes from src, advances its position and returns how
            // many were taken.
            return sink.write(src);
        }

        @Override
        public boolean isOpen() {
            return sink.isOpen();
        }

        @Override
        public Timeout timeout() {
            return sink.timeout();
        }

        @Override
        public void close() throws IOException {
            // Buffered bytes are written before the underlying sink closes; okio rejects writes
            // after this.
            sink.close();
        }

        @Override
        public String toString() {
            return "buffer(" + sink + ")";
        }
    }

    /**
     * Every call goes to the okio buffered source; indexOfByteString and indexOfAnyByte are its
     * indexOf and indexOfElement.
     */
    static final class OkioBufferedByteSource implements BufferedByteSource {
        /**
         * The wrapper's only state; its buffer holds bytes read ahead from the underlying source.
         */
        private final BufferedSource source;

        OkioBufferedByteSource(BufferedSource source) {
            this.source = source;
        }

        @Override
        public Buffer getBuffer() {
            return source.getBuffer();
        }

        @Override
        public Buffer buffer() {
            // The same okio buffer that getBuffer returns, under the other name the interface asks
            // for.
            return source.getBuffer();
        }

        @Override
        public long indexOfByteString(ByteString bytes) throws IOException {
            // Buffers as much as it needs to find bytes and returns the match offset from the
            // current read position, or -1 if the stream ends first; nothing is consumed.
            return source.indexOf(bytes);
        }

        @Override
        public long indexOfAnyByte(ByteString targetBytes) throws IOException {
            // Offset of the first byte equal to any byte of targetBytes, or -1 at end of stream;
            // nothing is consumed.
            return source.indexOfElement(targetBytes);
        }

        @Override
        public boolean exhausted() throws IOException {
            // May block until at least one byte is buffered or the stream ends.
            return source.exhausted();
        }

        @Override
        public void require(long byteCount) throws IOException {
            // Throws EOFException if the stream ends before byteCount bytes are buffered; request
            // below answers false instead.
            source.require(byteCount);
        }

        @Override
        public boolean request(long byteCount) throws IOException {
            return source.request(byteCount);
        }

        @Override
        public long readAll(ByteSink sink) throws IOException {
            return source.readAll(ByteStreamsInternal.asOkioSink(sink));
        }

        @Override
        public long readDecimalLong() throws IOException {
            // Reads an optional '-' then digits, e.g. "-42" gives -42; input with no digits, or a
            // value that does not fit in a long, throws NumberFormatException.
            return source.readDecimalLong();
        }

        @Override
        public long readLong() throws IOException {
            // Eight bytes, big-endian; fewer left throws EOFException.
            return source.readLong();
        }

        @Override
        public int readInt() throws IOException {
            return source.readInt();
        }

        @Override
        public short readShort() throws IOException {
            return source.readShort();
        }

        @Override
        public int select(Options options) throws IOException {
            // Consumes the first option that matches and returns its index, or returns -1 and
            // consumes nothing.
            return source.select(options);
        }

        @Override
        public boolean rangeEquals(long offset, ByteString bytes) throws IOException {
            // Compares without consuming, starting offset bytes past the read position.
            return source.rangeEquals(offset, bytes);
        }

        @Override
        public byte readByte() throws IOException {
            return source.readByte();
        }

        @Override
        public byte[] readByteArray() throws IOException {
            // Reads the whole rest of the stream into memory, however long it is.
            return source.readByteArray();
        }

        @Override
        public byte[] readByteArray(long byteCount) throws IOException {
            return source.readByteArray(byteCount);
        }

        @Override
        public ByteString readByteString() throws IOException {
            return source.readByteString();
        }

        @Override
        public String readString(Charset charset) throws IOException {
            // Like readByteArray(), decodes everything left in the stream.
            return source.readString(charset);
        }

        @Override
        public ByteString readByteString(long byteCount) throws IOException {
            return source.readByteString(byteCount);
        }

        @Override
        public String readUtf8Line() throws IOException {
            // Strips a trailing "\n" or "\r\n"; returns null only when the stream is already
            // exhausted.
            return source.readUtf8Line();
        }

        @Override
        public String readUtf8(long byteCount) throws IOException {
            return source.readUtf8(byteCount);
        }

        @Override
        public void skip(long byteCount) throws IOException {
            // Throws EOFException if fewer than byteCount bytes remain.
            source.skip(byteCount);
        }

        @Override
        public InputStream inputStream() {
            // The stream reads through this same buffer, so reads on it and on this wrapper share
            // one position.
            return source.inputStream();
        }

        /**
         * Reads ahead without consuming: bytes read from the peek stay readable from this source.
         */
        @Override
        public BufferedByteSource peek() {
            // The peek source works only until this source is next read or closed.
            return new OkioBufferedByteSource(source.peek());
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            // Returns -1 at end of stream, otherwise the count moved into sink.
            return source.read(sink, byteCount);
        }

        @Override
        public int read(ByteBuffer dst) throws IOException {
            return source.read(dst);
        }

        @Override
        public boolean isOpen() {
            return source.isOpen();
        }

        @Override
        public Timeout timeout() {
            return source.timeout();
        }

        @Override
        public void close() throws IOException {
            source.close();
        }

        @Override
        public String toString() {
            return "buffer(" + source + ")";
        }
    }
}
