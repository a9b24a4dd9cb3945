/*
 * Static entry point that builds sinks and sources over files, streams and sockets and wraps them
 * in buffered forms. Every method hands its arguments straight to ByteStreamsInternal or
 * ByteStreamsInternalJvm and returns that result unchanged, so all behaviour lives in those
 * delegates.
 */
package app.bytes;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public final class ByteStreams {
    /**
     * The one-argument form passes no append flag; how it opens the file is left to the delegate.
     */
    public static final ByteSink fileSink(File file) throws FileNotFoundException {
        return ByteStreamsInternal.fileSink(file);
    }

    public static final ByteSink blackholeSink() {
        return ByteStreamsInternalJvm.blackholeSink();
    }

    public static final BufferedByteSink buffer(ByteSink byteSink) {
        return ByteStreamsInternalJvm.buffer(byteSink);
    }

    public static final BufferedByteSource bufferedSource(ByteSource byteSource) {
        return ByteStreamsInternalJvm.bufferedSource(byteSource);
    }

    /**
     * Passes the error through and returns the delegate's verdict; nothing here inspects the
     * error.
     */
    public static final boolean isExpectedAssertionError(AssertionError error) {
        return ByteStreamsInternal.isExpectedAssertionError(error);
    }

    public static final ByteSink fileSink(File file, boolean append) throws FileNotFoundException {
        return ByteStreamsInternal.fileSink(file, append);
    }

    public static final ByteSink outputStreamSink(OutputStream outputStream) {
        return ByteStreamsInternal.outputStreamSink(outputStream);
    }

    /**
     * Both socket factories declare IOException, while the file factories declare only
     * FileNotFoundException.
     */
    public static final ByteSink socketSink(Socket socket) throws IOException {
        return ByteStreamsInternal.socketSink(socket);
    }

    // Kotlin default-argument bridge for fileSink(File, boolean).
    public static ByteSink fileSink$default(File file, boolean append, int mask, Object marker) throws FileNotFoundException {
        // mask and marker go to the delegate untouched.
        return ByteStreamsInternal.fileSink$default(file, append, mask, marker);
    }

    public static final ByteSource fileSource(File file) throws FileNotFoundException {
        return ByteStreamsInternal.fileSource(file);
    }

    public static final ByteSource inputStreamSource(InputStream inputStream) {
        return ByteStreamsInternal.inputStreamSource(inputStream);
    }

    public static final ByteSource socketSource(Socket socket) throws IOException {
        return ByteStreamsInternal.socketSource(socket);
    }
}
