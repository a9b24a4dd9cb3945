/*
 * A CodedException subtype that passes code, detail and message through, leaving the cause null.
 */
package exceptions;

public class ClientException extends CodedException {

    public ClientException(int code, String detail, String message) {
        super(code, detail, message);
    }
}
