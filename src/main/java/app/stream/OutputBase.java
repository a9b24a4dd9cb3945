/*
 * Abstract OutputStream subclass that adds nothing; concrete subclasses must still implement
 * write(int).
 */
package app.stream;

import java.io.OutputStream;

public abstract class OutputBase extends OutputStream {

}
