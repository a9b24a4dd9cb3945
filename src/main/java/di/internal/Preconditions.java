/*
 * Null-check helpers: checkNotNull and checkNotNullWithMessage return the checked object, while
 * checkSet only throws, with an IllegalStateException naming the class.
 */
package di.internal;

public final class Preconditions {

    public static <T> void checkSet(T object, Class<T> tClass) {
        if (object == null) {
            throw new IllegalStateException(tClass.getCanonicalName() + " must be set");
        }
    }

    public static <T> T checkNotNull(T object) {
        // Calling getClass on null throws a NullPointerException with no message.
        object.getClass();
        return object;
    }

    public static <T> T checkNotNullWithMessage(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
