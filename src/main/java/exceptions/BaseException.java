/*
 * A checked exception that carries only a message, with no cause or code.
 */
package exceptions;

public class BaseException extends Exception {

    public BaseException(String detailMessage) {
        super(detailMessage);
    }
}
