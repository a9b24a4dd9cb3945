/*
 * Checked exception whose message gets an "error;" prefix, for example "error;getScrollOffset id
 * must not be NULL".
 */
package app.behavior;

public class HelperException extends Exception {
    public HelperException(String message) {
        super("error;" + message);
    }
}
