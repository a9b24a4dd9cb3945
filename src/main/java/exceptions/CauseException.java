/*
 * A checked exception that pairs a message with the Throwable that caused it.
 */
package exceptions;

public class CauseException extends Exception {

    public CauseException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
