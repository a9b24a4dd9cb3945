/*
 * A checked exception that records an integer code and a detail string next to its message and
 * optional cause. Of these, only the code has a getter.
 */
package exceptions;

public class CodedException extends Exception {

    private final int code;
    private final String detail;

    public CodedException(int code, String detail, String message) {
        this(code, detail, message, null);
    }

    public CodedException(int code, String detail, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.detail = detail;
    }

    public int getCode() {
        return code;
    }
}
