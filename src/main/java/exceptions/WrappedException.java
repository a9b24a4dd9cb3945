/*
 * A checked exception built either around another Throwable or from a message alone.
 */
package exceptions;

public class WrappedException extends Exception {

    public WrappedException(Throwable throwable) {
        super(throwable);
    }

    public WrappedException(String detailMessage) {
        super(detailMessage);
    }
}
