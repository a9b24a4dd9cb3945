/*
 * A checked exception that wraps a message together with the Throwable that caused it.
 */
package exceptions;

public class NetworkException2 extends Exception {

    public NetworkException2(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
