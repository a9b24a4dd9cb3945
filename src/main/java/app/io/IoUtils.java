/*
 * Closes a possibly null Closeable after work that may already have failed with th; a null
 * closeable does nothing.
 */
package app.io;

import java.io.Closeable;

public final class IoUtils {
    public static final void closeSuppressed(Closeable closeable, Throwable th) {
        try {
            if (closeable != null) {
                // With no earlier error, a close failure escapes through rethrow unchanged, even
                // if it is checked. Otherwise it is attached to th as a suppressed exception and
                // not thrown.
                if (th == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeError) {
                        kotlin.ExceptionsKt.addSuppressed(th, closeError);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
