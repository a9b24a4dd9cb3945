/*
 * A CodedException subtype that passes code, detail and message through, with a null cause.
 */
package exceptions;

public class ServiceException extends CodedException {

    public ServiceException(int code, String detail, String message) {
        super(code, detail, message);
    }
}
