/*
 * Declares what an implementation must provide to send an okhttp3 Request and read its Response:
 * writing headers, streaming the body through ByteSink, reading headers and body length, exposing
 * the body as ByteSource.
 */
package http;

import java.io.IOException;

import app.bytes.ByteSink;
import app.bytes.ByteSource;
import okhttp3.Connection;
import okhttp3.Request;
import okhttp3.Response;

public interface HttpCodec {
    ByteSink openRequestBody(Request inputField, long length) throws IOException;

    void finishRequest() throws IOException;

    long readResponseBodyLength(Response routes) throws IOException;

    void cancel();

    ByteSource openResponseBody(Response routes) throws IOException;

    Connection getConnection();

    void writeRequest(Request inputField) throws IOException;

    Response.Builder readResponseHeaders(boolean flag) throws IOException;

    void flushRequest() throws IOException;
}
