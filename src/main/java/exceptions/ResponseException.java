/*
 * A CodedException subtype that passes code, detail and message through, with a null cause.
 */
package exceptions;

public class ResponseException extends CodedException {

    public ResponseException(int code, String detail, String message) {
        super(code, detail, message);
    }
}
