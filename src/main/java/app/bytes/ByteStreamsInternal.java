/*
 * Opens okio sinks and sources over files, streams and sockets and exposes them as ByteSink and
 * ByteSource, with adapters in both directions. Each adapter is an anonymous class that forwards
 * write, read, flush, timeout, close and toString straight to the wrapped object. The adapters
 * hold no buffer or state of their own, so behaviour, errors and end-of-stream all come from the
 * wrapped object.
 */
package app.bytes;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import okio.Buffer;
import okio.Okio;
import okio.Sink;
import okio.Source;
import okio.Timeout;

/**
 * The file, stream and socket factories behind ByteStreams. Each opens okio's own sink or source
 * and hands it out as a ByteSink or ByteSource; the adapters here also turn a ByteSink or
 * ByteSource back into okio's types.
 */
final class ByteStreamsInternal {
    private ByteStreamsInternal() {
    }

    static ByteSink fileSink(File file) throws FileNotFoundException {
        return asByteSink(Okio.sink(file));
    }

    /**
     * With append set, writes go after the file's existing bytes; otherwise the file is truncated.
     */
    static ByteSink fileSink(File file, boolean append) throws FileNotFoundException {
        return asByteSink(Okio.sink(file, append));
    }

    /**
     * When bit 0 of mask is set, append was omitted and the file is truncated.
     */
    static ByteSink fileSink$default(File file, boolean append, int mask, Object marker) throws FileNotFoundException {
        // Bit 0 marks an omitted append argument; for example, mask 1 forces append to false
        // whatever was passed, and mask 0 keeps the given value; marker is not read.
        if ((mask & 1) != 0) {
            append = false;
        }
        return fileSink(file, append);
    }

    static ByteSink outputStreamSink(OutputStream outputStream) {
        return asByteSink(Okio.sink(outputStream));
    }

    static ByteSink socketSink(Socket socket) throws IOException {
        return asByteSink(Okio.sink(socket));
    }

    static ByteSource fileSource(File file) throws FileNotFoundException {
        return asByteSource(Okio.source(file));
    }

    static ByteSource inputStreamSource(InputStream inputStream) {
        return asByteSource(Okio.source(inputStream));
    }

    /**
     * Socket variants declare IOException because opening them reaches the socket's streams; the
     * file variants raise FileNotFoundException when the file cannot be opened.
     */
    static ByteSource socketSource(Socket socket) throws IOException {
        return asByteSource(Okio.source(socket));
    }

    /**
     * True for the AssertionError some Android versions throw from getsockname on a closed socket,
     * which is then treated like an IOException.
     */
    static boolean isExpectedAssertionError(AssertionError error) {
        return Okio.isAndroidGetsocknameError(error);
    }

    static ByteSink asByteSink(final Sink sink) {
        return new ByteSink() {
            @Override
            public void write(Buffer buffer, long byteCount) throws IOException {
                // Passes byteCount through unchanged; under okio's contract, the sink takes
                // exactly that many bytes from buffer.
                sink.write(buffer, byteCount);
            }

            @Override
            public void flush() throws IOException {
                sink.flush();
            }

            @Override
            public Timeout timeout() {
                return sink.timeout();
            }

            @Override
            public void close() throws IOException {
                // Closing the adapter closes the wrapped sink, so whoever holds the adapter owns
                // the underlying file or stream.
                sink.close();
            }

            @Override
            public String toString() {
                // toString is delegated so logs show the wrapped okio object rather than an
                // anonymous class name.
                return sink.toString();
            }
        };
    }

    static ByteSource asByteSource(final Source source) {
        return new ByteSource() {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // Returns okio's byte count unmodified, including -1 once the source is exhausted.
                return source.read(sink, byteCount);
            }

            @Override
            public Timeout timeout() {
                // The timeout is the wrapped source's own, so deadlines set through the adapter
                // apply to the underlying read.
                return source.timeout();
            }

            @Override
            public void close() throws IOException {
                source.close();
            }

            @Override
            public String toString() {
                return source.toString();
            }
        };
    }

    static Sink asOkioSink(final ByteSink byteSink) {
        // Converting back does not unwrap: asOkioSink(asByteSink(s)) returns a new forwarding
        // layer over s, not s itself.
        return new Sink() {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                byteSink.write(source, byteCount);
            }

            @Override
            public void flush() throws IOException {
                byteSink.flush();
            }

            @Override
            public Timeout timeout() {
                return byteSink.timeout();
            }

            @Override
            public void close() throws IOException {
                byteSink.close();
            }

            @Override
            public String toString() {
                return byteSink.toString();
            }
        };
    }

    static Source asOkioSource(final ByteSource byteSource) {
        return new Source() {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // Reads forward one to one, so okio code reading through this adapter sees the
                // same counts and the -1 end marker.
                return byteSource.read(sink, byteCount);
            }

            @Override
            public Timeout timeout() {
                return byteSource.timeout();
            }

            @Override
            public void close() throws IOException {
                byteSource.close();
            }

            @Override
            public String toString() {
                return byteSource.toString();
            }
        };
    }
}
