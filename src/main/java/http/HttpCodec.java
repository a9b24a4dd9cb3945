package http;

import java.io.IOException;

import app.bytes.ByteSink;
import app.bytes.ByteSource;
import connection.Connection;
import network.BasicInputField;
import network.LoginRoutes;

/**
 * Only cancel and getConnection declare no IOException; every other step may fail with an
 * IOException that the caller must handle.
 */
public interface HttpCodec {
    ByteSink openRequestBody(BasicInputField inputField, long length) throws IOException;

    void finishRequest() throws IOException;

    long readResponseBodyLength(LoginRoutes routes) throws IOException;

    void cancel();

    ByteSource openResponseBody(LoginRoutes routes) throws IOException;

    Connection getConnection();

    void writeRequest(BasicInputField inputField) throws IOException;

    LoginRoutes.AuthRoutes readResponseHeaders(boolean flag) throws IOException;

    void flushRequest() throws IOException;
}
